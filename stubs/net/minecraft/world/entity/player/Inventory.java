// Stand-in for Minecraft's player Inventory: hotbar 0-8 and main inventory 9-35, and the selected
// hotbar column.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];
    private int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getSelectedSlot() {
        return selected;
    }

    /**
     * Any value is kept here; Minecraft's inventory rejects slots outside hotbar 0-8.
     */
    public void setSelectedSlot(int selected) {
        this.selected = selected;
    }
}
