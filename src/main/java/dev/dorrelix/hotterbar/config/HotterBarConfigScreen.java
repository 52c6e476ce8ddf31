/*
 * Builds the settings screen opened from Mod Menu. It stacks full-width buttons for the enabled
 * flag and the number key mode, two rows of nudge buttons for each HUD offset axis, a reset button
 * and Done. Every button edits the shared settings object in place, saves it at once and then
 * rebuilds the widgets so the labels show the new values. The offset values are drawn as text on
 * each frame rather than held in widgets.
 */
package dev.dorrelix.hotterbar.config;

import dev.dorrelix.hotterbar.HotterBarClient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HotterBarConfigScreen extends Screen {
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int SMALL_BUTTON_WIDTH = 48;
    private static final int BUTTON_GAP = 4;

    private final Screen parent;

    public HotterBarConfigScreen(Screen parent) {
        super(Component.literal("HotterBar"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        int y = layoutTop();

        addRenderableWidget(Button.builder(enabledLabel(), button -> {
            HotterBarConfig config = HotterBarClient.CONFIG.values();
            config.setEnabled(!config.enabled());
            HotterBarClient.CONFIG.save();
            // A label is fixed when its button is built, so rebuilding the widgets is what
            // refreshes the text.
            rebuildWidgets();
        }).bounds(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(numberKeyModeLabel(), button -> {
            HotterBarClient.CONFIG.values().cycleNumberKeyMode();
            HotterBarClient.CONFIG.save();
            rebuildWidgets();
        }).bounds(centerX - BUTTON_WIDTH / 2, y + 24, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        // Each offset row sits 12 pixels below its value text, which extractRenderState draws at y
        // + 52 and y + 96.
        addOffsetButtons('X', y + 64);
        addOffsetButtons('Y', y + 108);

        addRenderableWidget(Button.builder(Component.literal("Reset HUD Position"), button -> {
            HotterBarClient.CONFIG.values().resetHudOffset();
            HotterBarClient.CONFIG.save();
            rebuildWidgets();
        }).bounds(centerX - BUTTON_WIDTH / 2, y + 132, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
                .bounds(centerX - BUTTON_WIDTH / 2, y + 156, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTicks);

        int centerX = width / 2;
        int y = layoutTop();
        HotterBarConfig config = HotterBarClient.CONFIG.values();

        // The title is drawn 28 pixels above the first button, which is why layoutTop never goes
        // below 36.
        guiGraphics.centeredText(font, title, centerX, y - 28, 0xFFFFFF);
        guiGraphics.centeredText(font, Component.literal("HUD X Offset: " + config.hudOffsetX()), centerX, y + 52, 0xFFFFFF);
        guiGraphics.centeredText(font, Component.literal("HUD Y Offset: " + config.hudOffsetY()), centerX, y + 96, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one; each button has already saved its own
        // change.
        minecraft.setScreenAndShow(parent);
    }

    private Component enabledLabel() {
        return Component.literal("Enabled: " + (HotterBarClient.CONFIG.values().enabled() ? "On" : "Off"));
    }

    private int layoutTop() {
        // Centres the layout vertically but never starts above 36; for example, a height of 240
        // gives 120 - 96 = 24, so 36 is used.
        return Math.max(36, height / 2 - 96);
    }

    private Component numberKeyModeLabel() {
        HotterBarConfig.NumberKeyMode mode = HotterBarClient.CONFIG.values().numberKeyMode();
        String label = mode == HotterBarConfig.NumberKeyMode.CURRENT_ROW ? "Current Row" : "Bottom Row";
        return Component.literal("Number Keys: " + label);
    }

    private void addOffsetButtons(char axis, int y) {
        // Four 48-wide buttons and three 4-pixel gaps give 204 pixels, so on a 320-wide screen the
        // row starts at 160 - 102 = 58.
        int totalWidth = SMALL_BUTTON_WIDTH * 4 + BUTTON_GAP * 3;
        int startX = width / 2 - totalWidth / 2;

        addOffsetButton(axis, -10, startX, y);
        addOffsetButton(axis, -1, startX + SMALL_BUTTON_WIDTH + BUTTON_GAP, y);
        addOffsetButton(axis, 1, startX + SMALL_BUTTON_WIDTH * 2 + BUTTON_GAP * 2, y);
        addOffsetButton(axis, 10, startX + SMALL_BUTTON_WIDTH * 3 + BUTTON_GAP * 3, y);
    }

    private void addOffsetButton(char axis, int delta, int x, int y) {
        String sign = delta > 0 ? "+" : "";
        // Labels come out as -10, -1, +1 and +10, because negative numbers already carry their
        // sign.
        addRenderableWidget(Button.builder(Component.literal(sign + delta), button -> {
            HotterBarConfig config = HotterBarClient.CONFIG.values();
            if (axis == 'X') {
                // The setter clamps, so repeated +10 presses stop at 10,000.
                config.setHudOffsetX(config.hudOffsetX() + delta);
            } else {
                config.setHudOffsetY(config.hudOffsetY() + delta);
            }
            HotterBarClient.CONFIG.save();
            rebuildWidgets();
        }).bounds(x, y, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT).build());
    }
}
