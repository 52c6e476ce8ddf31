/*
 * Intercepts mouse scrolling on the game window and turns it into one signed step count for the
 * logical hotbar. Raw deltas are first adjusted as vanilla does, using discrete scrolling and
 * wheel sensitivity. They are then fed through the vanilla ScrollWheelHandler, which accumulates
 * fractional movement into whole steps. Vanilla onScroll is cancelled when no whole step has built
 * up or when the controller consumes the step; scrolls in other windows, or outside gameplay
 * handling, fall through to vanilla.
 */
package dev.dorrelix.hotterbar.mixin;

import dev.dorrelix.hotterbar.HotterBarClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.ScrollWheelHandler;

import org.joml.Vector2i;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseHandlerMixin {
    @Shadow
    @Final
    private Minecraft minecraft;

    @Shadow
    @Final
    private ScrollWheelHandler scrollWheelHandler;

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void hotterbar$scrollLogicalHotbar(long window, double scrollX, double scrollY, CallbackInfo ci) {
        if (window != this.minecraft.getWindow().handle() || !HotterBarClient.HOTBAR.shouldHandleGameplayHotbar(this.minecraft)) {
            return;
        }

        boolean discrete = this.minecraft.options.discreteMouseScroll().get();
        double sensitivity = this.minecraft.options.mouseWheelSensitivity().get();
        // With discrete scrolling, only the direction counts; for example, scrollY 0.3 at
        // sensitivity 2.0 becomes 2.0.
        double adjustedX = (discrete ? Math.signum(scrollX) : scrollX) * sensitivity;
        double adjustedY = (discrete ? Math.signum(scrollY) : scrollY) * sensitivity;

        Vector2i scroll = this.scrollWheelHandler.onMouseScroll(adjustedX, adjustedY);
        // No whole step has accumulated yet; cancelling also stops vanilla from handling a delta
        // that has already been added to the handler.
        if (scroll.x == 0 && scroll.y == 0) {
            ci.cancel();
            return;
        }

        // Vertical movement wins; a purely horizontal scroll is negated, so x = 2 with y = 0 gives
        // a delta of -2.
        int wheelSelectionDelta = scroll.y == 0 ? -scroll.x : scroll.y;
        if (HotterBarClient.HOTBAR.scroll(this.minecraft, wheelSelectionDelta)) {
            ci.cancel();
        }
    }
}
