// Stand-in for Minecraft's Hud: draws the vanilla 9-slot hotbar of the camera's player.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Hud {
    private static final Identifier HOTBAR_SPRITE = Identifier.fromNamespaceAndPath("minecraft", "hud/hotbar");
    private static final Identifier HOTBAR_SELECTION_SPRITE =
            Identifier.fromNamespaceAndPath("minecraft", "hud/hotbar_selection");

    private final Minecraft minecraft;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Unlike Minecraft's hotbar, no offhand slot or attack indicator is drawn here.
     */
    public void extractItemHotbar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Player player = getCameraPlayer();
        if (player == null) {
            return;
        }
        int left = graphics.guiWidth() / 2 - 91;
        int top = graphics.guiHeight() - 22;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE, left, top, 182, 22);
        int selected = player.getInventory().getSelectedSlot();
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SELECTION_SPRITE, left - 1 + selected * 20, top - 1, 24, 23);
        for (int column = 0; column < 9; column++) {
            extractSlot(graphics, left + 2 + column * 20, top + 3, deltaTracker, player,
                    player.getInventory().getItem(column), column + 1);
        }
    }

    private Player getCameraPlayer() {
        return minecraft.cameraEntity;
    }

    private void extractSlot(GuiGraphicsExtractor graphics, int x, int y, DeltaTracker deltaTracker, Player player,
            ItemStack stack, int seed) {
        // Count and durability decorations, which Minecraft draws over the item, are left out
        // here.
        if (!stack.isEmpty()) {
            graphics.item(stack, x, y, seed);
        }
    }
}
