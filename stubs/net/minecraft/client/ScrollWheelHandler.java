// Stand-in for Minecraft's ScrollWheelHandler: turns scroll amounts into whole steps and keeps the
// fraction for the next call.
package net.minecraft.client;

import org.joml.Vector2i;

public class ScrollWheelHandler {
    private double accumulatedX;
    private double accumulatedY;

    public Vector2i onMouseScroll(double scrollX, double scrollY) {
        accumulatedX += scrollX;
        accumulatedY += scrollY;
        int stepsX = (int) accumulatedX;
        int stepsY = (int) accumulatedY;
        accumulatedX -= stepsX;
        accumulatedY -= stepsY;
        return new Vector2i(stepsX, stepsY);
    }
}
