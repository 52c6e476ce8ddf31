/*
 * Swaps the vanilla single hotbar for the mod's multi-row hotbar, but only while the mod is
 * enabled and the camera entity is the local player; in every other case the vanilla method runs
 * unchanged. The injection builds one HotterBarHudRenderer for this Hud the first time it is
 * needed, passing it the vanilla hotbar sprites and this mixin as its slot drawer. It then draws
 * and cancels the vanilla method. hotterbar$extractSlot forwards to the shadowed vanilla
 * extractSlot, so the renderer draws items exactly as vanilla does.
 */
package dev.dorrelix.hotterbar.mixin;

import dev.dorrelix.hotterbar.HotterBarClient;
import dev.dorrelix.hotterbar.render.HotterBarHudRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public abstract class HudMixin implements HotterBarHudRenderer.SlotExtractor {
    @Shadow
    @Final
    private static Identifier HOTBAR_SPRITE;

    @Shadow
    @Final
    private static Identifier HOTBAR_SELECTION_SPRITE;

    /**
     * Created on first use and reused on every later frame; it stays null while the feature is
     * disabled.
     */
    @Unique
    private HotterBarHudRenderer hotterbar$renderer;

    @Inject(method = "extractItemHotbar", at = @At("HEAD"), cancellable = true)
    private void hotterbar$extractLogicalHotbar(GuiGraphicsExtractor context, DeltaTracker deltaTracker, CallbackInfo ci) {
        if (!HotterBarClient.CONFIG.values().enabled()) {
            return;
        }

        // When the camera is on any other player, the method returns early and vanilla draws that
        // player's hotbar.
        if (!(this.getCameraPlayer() instanceof LocalPlayer localPlayer)) {
            return;
        }

        if (this.hotterbar$renderer == null) {
            this.hotterbar$renderer = new HotterBarHudRenderer(this, HOTBAR_SPRITE, HOTBAR_SELECTION_SPRITE);
        }

        this.hotterbar$renderer.render(context, deltaTracker, localPlayer);
        // The vanilla hotbar is cancelled only after the custom one is drawn; the early returns
        // above leave vanilla drawing in place.
        ci.cancel();
    }

    @Shadow
    protected abstract Player getCameraPlayer();

    @Shadow
    protected abstract void extractSlot(
        GuiGraphicsExtractor context,
        int x,
        int y,
        DeltaTracker deltaTracker,
        Player player,
        ItemStack stack,
        int seed
    );

    @Override
    public void hotterbar$extractSlot(
        GuiGraphicsExtractor context,
        int x,
        int y,
        DeltaTracker deltaTracker,
        Player player,
        ItemStack stack,
        int seed
    ) {
        // Exposes the private vanilla slot drawer through the SlotExtractor interface, so that
        // code outside the mixin can call it.
        this.extractSlot(
            context,
            x,
            y,
            deltaTracker,
            player,
            stack,
            seed
        );
    }
}
