/*
 * Presents the first 36 inventory slots as four banks of nine. Any bank other than 0 is used by
 * swapping its nine items into the real hotbar with inventory-menu swap clicks. The logical slot
 * is the bank times nine plus the selected hotbar column. tick runs on every client tick: it
 * resets on disconnect, puts bank 0 back while the mod is off or a screen is open, and reselects
 * the remembered slot once the screen closes. scroll and selectFromNumberKey change the selection.
 * Each time a non-zero bank is swapped in, a recovery record is written so a later matching
 * session can undo the swap.
 */
package dev.dorrelix.hotterbar.hotbar;

import dev.dorrelix.hotterbar.HotterBarClient;
import dev.dorrelix.hotterbar.config.HotterBarConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class LogicalHotbarController {
    public static final int BANK_COUNT = 4;
    public static final int BANK_SIZE = 9;
    public static final int LOGICAL_SIZE = BANK_COUNT * BANK_SIZE;

    private final RecoveryStore recoveryStore = new RecoveryStore();
    /**
     * The logical selection, where the bank is slot / 9 and the hotbar column is slot % 9.
     */
    private int logicalSlot;
    /**
     * The bank whose items currently sit in the physical hotbar; 0 means the inventory is in its
     * real layout.
     */
    private int activeBank;
    /**
     * Guards against re-entrant transitions; a request that arrives mid-transition only updates
     * logicalSlot.
     */
    private boolean transitionInProgress;
    /**
     * Set while a screen holds bank 0 in place, together with the slot to reselect once that
     * screen closes.
     */
    private boolean suspendedForScreen;
    private int suspendedLogicalSlot;

    public void loadRecovery() {
        recoveryStore.load();
    }

    public void tick(Minecraft client) {
        LocalPlayer player = client.player;
        // Without a player, game mode or level no swap can be sent, so the state resets to bank 0
        // without swapping, and the pending recovery record is kept for the next session.
        if (player == null || client.gameMode == null || client.level == null) {
            activeBank = 0;
            logicalSlot = 0;
            transitionInProgress = false;
            suspendedForScreen = false;
            return;
        }

        // Recovery is tried only while this session believes bank 0 is in place.
        if (recoveryStore.hasPending() && activeBank == 0) {
            recoverIfInventoryMatches(client, player);
        }

        // While the mod is off, this swaps the active bank back; after that, restoreBankZero only
        // resyncs the logical slot.
        if (!HotterBarClient.CONFIG.values().enabled()) {
            restoreBankZero(client, player);
            return;
        }

        Screen screen = client.gui.screen();
        if (screen != null) {
            // Only the first tick of an open screen saves the slot and restores bank 0, because
            // beforeOpeningScreen may already have done both.
            if (!suspendedForScreen) {
                suspendedLogicalSlot = logicalSlot;
                restoreBankZero(client, player);
                suspendedForScreen = true;
            }
            return;
        }

        // On the first tick after the screen closes, the saved slot is reselected and its bank
        // swapped back in; for example, a saved slot of 20 swaps in bank 2 and selects column 2.
        if (suspendedForScreen) {
            suspendedForScreen = false;
            selectLogicalSlot(client, player, clampLogicalSlot(suspendedLogicalSlot));
            return;
        }

        // Normal hotbar selection may have changed the column, so the logical slot follows it
        // within the active bank.
        syncLogicalSlotFromPhysicalSelection(player);
    }

    public boolean shouldHandleGameplayHotbar(Minecraft client) {
        return HotterBarClient.CONFIG.values().enabled()
                && client.player != null
                && client.gameMode != null
                && client.level != null
                && client.gui.overlay() == null
                && client.gui.screen() == null
                && !client.player.isSpectator();
    }

    public boolean scroll(Minecraft client, int wheelSelectionDelta) {
        if (!shouldHandleGameplayHotbar(client) || wheelSelectionDelta == 0) {
            return false;
        }

        // A positive delta moves back by one slot, wrapping across all four banks: from slot 0 it
        // goes to 35, and a negative delta from 35 goes to 0.
        int next = wrap(logicalSlot - Integer.signum(wheelSelectionDelta));
        selectLogicalSlot(client, client.player, next);
        return true;
    }

    public void selectFromNumberKey(Minecraft client, int column) {
        if (!shouldHandleGameplayHotbar(client) || column < 0 || column >= BANK_SIZE) {
            return;
        }

        HotterBarConfig.NumberKeyMode mode = HotterBarClient.CONFIG.values().numberKeyMode();
        // In CURRENT_ROW mode the key picks a column in the bank that holds the selection, so
        // column 4 with logical slot 20 gives bank 2 and slot 22; otherwise it picks from bank 0.
        int bank = mode == HotterBarConfig.NumberKeyMode.CURRENT_ROW ? logicalSlot / BANK_SIZE : 0;
        selectLogicalSlot(client, client.player, bank * BANK_SIZE + column);
    }

    /**
     * Puts bank 0 back before a screen opens, so the screen works on the real layout. The logical
     * slot is remembered first, so closing the screen swaps its bank back in.
     */
    public void beforeOpeningScreen(Minecraft client) {
        LocalPlayer player = client.player;
        if (player != null && client.gameMode != null && activeBank != 0) {
            suspendedLogicalSlot = logicalSlot;
            suspendedForScreen = true;
            restoreBankZero(client, player);
        }
    }

    public int logicalSlot() {
        return logicalSlot;
    }

    public int activeBank() {
        return activeBank;
    }

    /**
     * Reads through the swap: with bank 2 active, logical slot 3 reads inventory 21, logical slot
     * 21 reads hotbar slot 3, and slots in the other banks read their own index.
     */
    public ItemStack stackForLogicalSlot(LocalPlayer player, int slot) {
        int bank = slot / BANK_SIZE;
        int column = slot % BANK_SIZE;

        if (activeBank == 0) {
            return player.getInventory().getItem(slot);
        }
        if (bank == 0) {
            return player.getInventory().getItem(activeBank * BANK_SIZE + column);
        }
        if (bank == activeBank) {
            return player.getInventory().getItem(column);
        }
        return player.getInventory().getItem(slot);
    }

    private void selectLogicalSlot(Minecraft client, LocalPlayer player, int requestedSlot) {
        // A nested request only records the target slot; the outer transition finishes without
        // acting on it.
        if (transitionInProgress) {
            logicalSlot = requestedSlot;
            return;
        }

        int requestedBank = requestedSlot / BANK_SIZE;
        int requestedColumn = requestedSlot % BANK_SIZE;

        transitionInProgress = true;
        try {
            // Moving between two non-zero banks goes through bank 0: the old bank is swapped back
            // first so the hotbar holds its own items again, and then the new bank is swapped in
            // and recorded.
            if (requestedBank != activeBank) {
                if (activeBank != 0) {
                    swapBank(client, player, activeBank);
                    activeBank = 0;
                    recoveryStore.clear();
                }

                if (requestedBank != 0) {
                    swapBank(client, player, requestedBank);
                    activeBank = requestedBank;
                    // Captured after the swap, so the record describes the inventory with this
                    // bank sitting in the hotbar.
                    recoveryStore.save(RecoveryRecord.capture(client, player, activeBank));
                }
            }

            player.getInventory().setSelectedSlot(requestedColumn);
            logicalSlot = requestedSlot;
            if (activeBank == 0) {
                recoveryStore.clear();
            }
        } catch (RuntimeException exception) {
            activeBank = 0;
            recoveryStore.clear();
            HotterBarClient.LOGGER.warn("HotterBar stopped a bank transition after an inventory error", exception);
        } finally {
            transitionInProgress = false;
        }
    }

    private void restoreBankZero(Minecraft client, LocalPlayer player) {
        if (transitionInProgress || activeBank == 0) {
            syncLogicalSlotFromPhysicalSelection(player);
            return;
        }

        // The hotbar column survives the swap back, so the logical slot becomes that column in
        // bank 0.
        int selectedColumn = player.getInventory().getSelectedSlot();
        transitionInProgress = true;
        try {
            swapBank(client, player, activeBank);
            activeBank = 0;
            recoveryStore.clear();
            player.getInventory().setSelectedSlot(selectedColumn);
            logicalSlot = selectedColumn;
        } catch (RuntimeException exception) {
            activeBank = 0;
            recoveryStore.clear();
            HotterBarClient.LOGGER.warn("HotterBar could not restore Bank 0 cleanly", exception);
        } finally {
            transitionInProgress = false;
        }
    }

    /**
     * Each hotbar column is exchanged with the same column of the bank, so calling this twice with
     * the same bank restores the layout; for bank 2, column 4 swaps inventory index 22 with hotbar
     * slot 4.
     */
    private void swapBank(Minecraft client, LocalPlayer player, int bank) {
        for (int column = 0; column < BANK_SIZE; column++) {
            int inventoryIndex = bank * BANK_SIZE + column;
            int menuSlot = menuSlotForInventoryIndex(player, inventoryIndex);
            client.gameMode.handleContainerInput(
                    player.inventoryMenu.containerId,
                    menuSlot,
                    column,
                    ContainerInput.SWAP,
                    player
            );
        }
    }

    /**
     * Finds the menu slot id backed by the player's own inventory at that index; if there is no
     * match it throws, and the transition catch blocks turn that into a bank 0 reset.
     */
    private int menuSlotForInventoryIndex(LocalPlayer player, int inventoryIndex) {
        for (int slotId = 0; slotId < player.inventoryMenu.slots.size(); slotId++) {
            Slot slot = player.inventoryMenu.slots.get(slotId);
            if (slot.container == player.getInventory() && slot.getContainerSlot() == inventoryIndex) {
                return slotId;
            }
        }
        throw new IllegalStateException("No player inventory menu slot for index " + inventoryIndex);
    }

    private void syncLogicalSlotFromPhysicalSelection(LocalPlayer player) {
        int selectedColumn = player.getInventory().getSelectedSlot();
        logicalSlot = activeBank * BANK_SIZE + selectedColumn;
    }

    private void recoverIfInventoryMatches(Minecraft client, LocalPlayer player) {
        RecoveryRecord record = recoveryStore.pending();
        if (record == null) {
            return;
        }
        if (!record.matches(client, player)) {
            recoveryStore.clear();
            return;
        }

        HotterBarClient.LOGGER.info("Restoring HotterBar inventory bank {} from recovery record", record.activeBank());
        // The record's bank is taken as active so that restoreBankZero swaps that bank back out.
        activeBank = record.activeBank();
        restoreBankZero(client, player);
    }

    private int clampLogicalSlot(int slot) {
        return Math.max(0, Math.min(LOGICAL_SIZE - 1, slot));
    }

    /**
     * Fixes Java's negative remainder: -1 % 36 is -1, which becomes 35.
     */
    private int wrap(int slot) {
        int wrapped = slot % LOGICAL_SIZE;
        return wrapped < 0 ? wrapped + LOGICAL_SIZE : wrapped;
    }
}
