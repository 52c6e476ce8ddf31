/*
 * Runs before vanilla processes key bindings each tick, and sends the number keys to the logical
 * hotbar controller whenever it claims gameplay hotbar handling. Each column's queued presses are
 * drained and passed on as selectFromNumberKey calls, so vanilla's own handling finds no clicks
 * left. A player with infinite materials who holds the save or load hotbar activator is left to
 * vanilla, so those key combinations keep their vanilla meaning.
 */
package dev.dorrelix.hotterbar.mixin;

import dev.dorrelix.hotterbar.HotterBarClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftMixin {
    @Shadow
    @Final
    public Options options;

    @Shadow
    public LocalPlayer player;

    @Inject(method = "handleKeybinds", at = @At("HEAD"))
    private void hotterbar$handleNumberKeyMode(CallbackInfo ci) {
        Minecraft client = (Minecraft) (Object) this;

        if (!HotterBarClient.HOTBAR.shouldHandleGameplayHotbar(client)) {
            return;
        }

        if (this.shouldLetVanillaHandleHotbarKeys()) {
            return;
        }

        // The column index runs from 0 to keyHotbarSlots.length - 1 and is passed as-is to the
        // controller.
        for (int column = 0; column < this.options.keyHotbarSlots.length; column++) {
            KeyMapping key = this.options.keyHotbarSlots[column];
            // Takes every queued click, so none is left for vanilla.
            while (key.consumeClick()) {
                HotterBarClient.HOTBAR.selectFromNumberKey(client, column);
            }
        }
    }

    private boolean shouldLetVanillaHandleHotbarKeys() {
        // Returns true only when there is a player, that player has infinite materials, and at
        // least one of the two activator keys is held down.
        return this.player != null
            && this.player.hasInfiniteMaterials()
            && (this.options.keySaveHotbarActivator.isDown() || this.options.keyLoadHotbarActivator.isDown());
    }
}
