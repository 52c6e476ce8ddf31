/*
 * Snapshot of the inventory, taken just after a non-zero bank is swapped into the hotbar and
 * stored as JSON by Gson. It keeps a server address or singleplayer level name, the player's UUID
 * or name, the bank number, and a text signature for each of the first 36 slots. matches is true
 * only when the bank is 1 to 3 and the world, the player and every slot signature equal the live
 * ones. This keeps recovery from swapping an inventory that has changed since the snapshot.
 */
package dev.dorrelix.hotterbar.hotbar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public class RecoveryRecord {
    private String worldIdentity = "";
    private String playerIdentity = "";
    private int activeBank;
    /**
     * Holds one signature per slot from 0 to 35, in inventory order.
     */
    private List<String> physicalInventory = new ArrayList<>();

    public static RecoveryRecord capture(Minecraft client, LocalPlayer player, int activeBank) {
        RecoveryRecord record = new RecoveryRecord();
        record.worldIdentity = worldIdentity(client);
        record.playerIdentity = playerIdentity(player);
        record.activeBank = activeBank;
        for (int slot = 0; slot < LogicalHotbarController.LOGICAL_SIZE; slot++) {
            record.physicalInventory.add(signature(player.getInventory().getItem(slot)));
        }
        return record;
    }

    public boolean matches(Minecraft client, LocalPlayer player) {
        // Values read from a file are checked first, so bank 0 or an out-of-range bank never leads
        // to a swap.
        if (activeBank <= 0 || activeBank >= LogicalHotbarController.BANK_COUNT) {
            return false;
        }
        if (!worldIdentity.equals(worldIdentity(client)) || !playerIdentity.equals(playerIdentity(player))) {
            return false;
        }
        // A list of the wrong length, such as one from an edited file, is rejected before
        // indexing.
        if (physicalInventory.size() != LogicalHotbarController.LOGICAL_SIZE) {
            return false;
        }
        for (int slot = 0; slot < LogicalHotbarController.LOGICAL_SIZE; slot++) {
            if (!physicalInventory.get(slot).equals(signature(player.getInventory().getItem(slot)))) {
                return false;
            }
        }
        return true;
    }

    public int activeBank() {
        return activeBank;
    }

    private static String worldIdentity(Minecraft client) {
        if (client.getCurrentServer() != null) {
            return "server:" + client.getCurrentServer().ip;
        }
        if (client.hasSingleplayerServer() && client.getSingleplayerServer() != null) {
            return "singleplayer:" + client.getSingleplayerServer().getWorldData().getLevelName();
        }
        // Every world that is neither a known server nor singleplayer shares this identity.
        return "unknown";
    }

    private static String playerIdentity(LocalPlayer player) {
        UUID uuid = player.getUUID();
        return uuid == null ? player.getName().getString() : uuid.toString();
    }

    private static String signature(ItemStack stack) {
        if (stack.isEmpty()) {
            return "empty";
        }
        // Combines the item registry key, the count and the component patch, so a change in count
        // or components breaks the match.
        return BuiltInRegistries.ITEM.getKey(stack.getItem())
                + "|"
                + stack.getCount()
                + "|"
                + stack.getComponentsPatch();
    }
}
