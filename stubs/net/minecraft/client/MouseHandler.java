// Stand-in for Minecraft's MouseHandler: the scroll wheel moves the 9-slot hotbar selection.
package net.minecraft.client;

import net.minecraft.world.entity.player.Inventory;

import org.joml.Vector2i;

public class MouseHandler {
    private final Minecraft minecraft;
    private final ScrollWheelHandler scrollWheelHandler = new ScrollWheelHandler();

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onScroll(long window, double scrollX, double scrollY) {
        if (window != minecraft.getWindow().handle() || minecraft.gui.screen() != null || minecraft.player == null) {
            return;
        }
        boolean discrete = minecraft.options.discreteMouseScroll().get();
        double sensitivity = minecraft.options.mouseWheelSensitivity().get();
        Vector2i scroll = scrollWheelHandler.onMouseScroll(
                (discrete ? Math.signum(scrollX) : scrollX) * sensitivity,
                (discrete ? Math.signum(scrollY) : scrollY) * sensitivity);
        int delta = scroll.y == 0 ? -scroll.x : scroll.y;
        // The game sends spectators' scrolling to the spectator menu or fly speed; this stub moves
        // the selection in every mode.
        Inventory inventory = minecraft.player.getInventory();
        inventory.setSelectedSlot(Math.floorMod(inventory.getSelectedSlot() - Integer.signum(delta), 9));
    }
}
