// Stand-in for Minecraft's MultiPlayerGameMode: applies a container click to the menu at once, as
// the server would.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    /** SWAP on the player's inventory menu exchanges the slot's stack with hotbar slot `button`. */
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, Player player) {
        if (input != ContainerInput.SWAP || containerId != player.inventoryMenu.containerId) {
            return;
        }
        Slot slot = player.inventoryMenu.slots.get(slotId);
        ItemStack hotbar = player.getInventory().getItem(button);
        player.getInventory().setItem(button, slot.container.getItem(slot.getContainerSlot()));
        slot.container.setItem(slot.getContainerSlot(), hotbar);
    }
}
