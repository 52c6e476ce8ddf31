// Stand-in for Minecraft's Player: its inventory, offhand and game mode.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final UUID uuid;
    private final String name;
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public ItemStack offhand = ItemStack.EMPTY;
    /** survival, creative or spectator */
    public String gameMode = "survival";

    public Player(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /**
     * Modes are plain strings here, so a misspelt one acts like survival; Minecraft uses fixed
     * game types.
     */
    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    public boolean hasInfiniteMaterials() {
        return gameMode.equals("creative");
    }
}
