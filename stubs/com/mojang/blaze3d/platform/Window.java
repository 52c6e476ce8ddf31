// Stand-in for Minecraft's game window: a handle and a size, with no real window behind it.
package com.mojang.blaze3d.platform;

public record Window(long handle, int width, int height, int guiScale) {
    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
