/*
 * Draws the logical hotbar as BANK_COUNT stacked vanilla hotbar strips, placed by a fixed layout
 * and shifted by the configured HUD offsets. render draws in this order: the strip backgrounds,
 * the selection frame, every logical slot's item, then the offhand item, so items sit on top of
 * the frames. Slot stacks come from the HOTBAR controller, and each is drawn through
 * SlotExtractor, which the Hud mixin implements with vanilla's slot drawer. displayRowForBank maps
 * each bank to a screen row, putting bank 0 at the bottom.
 */
package dev.dorrelix.hotterbar.render;

import dev.dorrelix.hotterbar.HotterBarClient;
import dev.dorrelix.hotterbar.hotbar.LogicalHotbarController;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class HotterBarHudRenderer {
    private static final int HOTBAR_WIDTH = 182;
    private static final int HOTBAR_HEIGHT = 22;
    private static final int SLOT_STEP = 20;
    private static final int ROW_STEP = 22;

    private final SlotExtractor slotExtractor;
    private final Identifier hotbarSprite;
    private final Identifier selectionSprite;

    public HotterBarHudRenderer(
        SlotExtractor slotExtractor,
        Identifier hotbarSprite,
        Identifier selectionSprite
    ) {
        this.slotExtractor = slotExtractor;
        this.hotbarSprite = hotbarSprite;
        this.selectionSprite = selectionSprite;
    }

    public void render(GuiGraphicsExtractor context, DeltaTracker deltaTracker, LocalPlayer player) {
        // 91 is half of HOTBAR_WIDTH, which centres the strips; for example, guiWidth 480 gives
        // left 149 before the X offset.
        int left = context.guiWidth() / 2 - 91 + HotterBarClient.CONFIG.values().hudOffsetX();
        // With guiHeight 270, top is 124; the minimum of 4 applies only before the Y offset is
        // added.
        int top = Math.max(4, context.guiHeight() - 146) + HotterBarClient.CONFIG.values().hudOffsetY();
        int selected = HotterBarClient.HOTBAR.logicalSlot();

        for (int row = 0; row < LogicalHotbarController.BANK_COUNT; row++) {
            int rowY = top + row * ROW_STEP;
            context.blitSprite(
                RenderPipelines.GUI_TEXTURED,
                this.hotbarSprite,
                left,
                rowY,
                HOTBAR_WIDTH,
                HOTBAR_HEIGHT
            );
        }

        // The logical slot divided by BANK_SIZE gives the bank, and the remainder gives the
        // column; for example, if BANK_SIZE were 9, slot 12 would be bank 1, column 3, drawn on
        // row 0.
        int selectedRow = this.displayRowForBank(selected / LogicalHotbarController.BANK_SIZE);
        int selectedColumn = selected % LogicalHotbarController.BANK_SIZE;
        // The 24x23 frame starts one pixel up and left of the slot cell, so it surrounds the cell.
        context.blitSprite(
            RenderPipelines.GUI_TEXTURED,
            this.selectionSprite,
            left - 1 + selectedColumn * SLOT_STEP,
            top - 1 + selectedRow * ROW_STEP,
            24,
            23
        );

        // Each slot gets the next seed, counting up from 1, and the offhand item uses the value
        // that follows the last slot.
        int seed = 1;
        for (int slot = 0; slot < LogicalHotbarController.LOGICAL_SIZE; slot++) {
            int row = this.displayRowForBank(slot / LogicalHotbarController.BANK_SIZE);
            int column = slot % LogicalHotbarController.BANK_SIZE;
            // The +2 and +3 insets move the item from the cell's corner into its interior.
            int x = left + 2 + column * SLOT_STEP;
            int y = top + row * ROW_STEP + 3;
            ItemStack stack = HotterBarClient.HOTBAR.stackForLogicalSlot(player, slot);
            this.slotExtractor.hotterbar$extractSlot(context, x, y, deltaTracker, player, stack, seed++);
        }

        // The offhand item is drawn to the right of the strips at top + 66, which is 3 * ROW_STEP,
        // the row that bank 0 uses.
        ItemStack offhand = player.getOffhandItem();
        if (!offhand.isEmpty()) {
            this.slotExtractor.hotterbar$extractSlot(
                context,
                left + HOTBAR_WIDTH + 10,
                top + 66 + 3,
                deltaTracker,
                player,
                offhand,
                seed
            );
        }
    }

    // Bank 0 is drawn on the bottom row, the other banks above it in order.
    private int displayRowForBank(int bank) {
        // For example, bank 1 maps to row 0 and bank 3 to row 2, while bank 0 takes row 3.
        return bank == 0 ? 3 : bank - 1;
    }

    /**
     * Lets the renderer call the vanilla slot drawer without referring to the mixin class.
     */
    public interface SlotExtractor {
        void hotterbar$extractSlot(
            GuiGraphicsExtractor context,
            int x,
            int y,
            DeltaTracker deltaTracker,
            Player player,
            ItemStack stack,
            int seed
        );
    }
}
