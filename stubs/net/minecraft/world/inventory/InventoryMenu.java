// Stand-in for Minecraft's InventoryMenu with the game's slot ids: 0-8 are the crafting and armour
// slots (not modelled, so they have no container), 9-35 the main inventory and 36-44 the hotbar.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu {
    public final int containerId = 0;
    public final List<Slot> slots = new ArrayList<>();

    public InventoryMenu(Inventory inventory) {
        for (int id = 0; id < 9; id++) {
            slots.add(new Slot(null, id));
        }
        for (int index = 9; index < 36; index++) {
            slots.add(new Slot(inventory, index));
        }
        for (int index = 0; index < 9; index++) {
            slots.add(new Slot(inventory, index));
        }
    }
}
