/*
 * Holds the user's settings as plain fields that Gson fills in and writes out directly. The
 * setters clamp the HUD offsets to plus or minus 10,000 and replace a null number key mode with
 * BOTTOM_ROW. normalize applies the same rules to values read from a file, since those never pass
 * through the setters.
 */
package dev.dorrelix.hotterbar.config;

public class HotterBarConfig {
    private static final int MIN_HUD_OFFSET = -10_000;
    private static final int MAX_HUD_OFFSET = 10_000;

    private boolean enabled = true;
    private NumberKeyMode numberKeyMode = NumberKeyMode.BOTTOM_ROW;
    private int hudOffsetX = 0;
    private int hudOffsetY = 0;

    public void normalize() {
        if (numberKeyMode == null) {
            numberKeyMode = NumberKeyMode.BOTTOM_ROW;
        }
        hudOffsetX = clamp(hudOffsetX, MIN_HUD_OFFSET, MAX_HUD_OFFSET);
        hudOffsetY = clamp(hudOffsetY, MIN_HUD_OFFSET, MAX_HUD_OFFSET);
    }

    public boolean enabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public NumberKeyMode numberKeyMode() {
        return numberKeyMode;
    }

    public void setNumberKeyMode(NumberKeyMode numberKeyMode) {
        this.numberKeyMode = numberKeyMode == null ? NumberKeyMode.BOTTOM_ROW : numberKeyMode;
    }

    public void cycleNumberKeyMode() {
        // With two modes, cycling simply alternates; a null mode becomes CURRENT_ROW, because null
        // is not BOTTOM_ROW.
        numberKeyMode = numberKeyMode == NumberKeyMode.BOTTOM_ROW
                ? NumberKeyMode.CURRENT_ROW
                : NumberKeyMode.BOTTOM_ROW;
    }

    public int hudOffsetX() {
        return hudOffsetX;
    }

    public void setHudOffsetX(int hudOffsetX) {
        this.hudOffsetX = clamp(hudOffsetX, MIN_HUD_OFFSET, MAX_HUD_OFFSET);
    }

    public int hudOffsetY() {
        return hudOffsetY;
    }

    public void setHudOffsetY(int hudOffsetY) {
        this.hudOffsetY = clamp(hudOffsetY, MIN_HUD_OFFSET, MAX_HUD_OFFSET);
    }

    /**
     * Resetting skips clamping because zero is already in range.
     */
    public void resetHudOffset() {
        hudOffsetX = 0;
        hudOffsetY = 0;
    }

    /**
     * For example, 12,345 clamps to 10,000 and -20,000 clamps to -10,000.
     */
    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public enum NumberKeyMode {
        BOTTOM_ROW,
        CURRENT_ROW
    }
}
