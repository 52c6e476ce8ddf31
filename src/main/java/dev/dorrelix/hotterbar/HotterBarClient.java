/*
 * Sets up the client side of the mod. On initialization it loads the saved settings and any
 * pending bank recovery record, registers a toggle key bound to B by default, and hooks a handler
 * into the end of every client tick. Each tick drains queued toggle presses, flipping and saving
 * the enabled flag only while no screen is open. It then hands control to the shared hotbar
 * controller.
 */
package dev.dorrelix.hotterbar;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorrelix.hotterbar.config.ConfigStore;
import dev.dorrelix.hotterbar.config.HotterBarConfig;
import dev.dorrelix.hotterbar.hotbar.LogicalHotbarController;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HotterBarClient implements ClientModInitializer {
    public static final String MOD_ID = "hotterbar";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final ConfigStore CONFIG = new ConfigStore();
    public static final LogicalHotbarController HOTBAR = new LogicalHotbarController();

    private static final KeyMapping.Category KEY_CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, MOD_ID));

    private KeyMapping toggleKey;

    @Override
    public void onInitializeClient() {
        CONFIG.load();
        // Recovery is loaded at start-up so the first tick in a world can undo a bank that was
        // left swapped in.
        HOTBAR.loadRecovery();
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.hotterbar.toggle",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_B,
                KEY_CATEGORY
        ));
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    private void tick(Minecraft client) {
        while (toggleKey.consumeClick()) {
            // Presses made while a screen is open are still consumed by the loop, so they are
            // dropped rather than applied after the screen closes.
            if (client.gui.screen() == null) {
                HotterBarConfig config = CONFIG.values();
                config.setEnabled(!config.enabled());
                CONFIG.save();
            }
        }
        HOTBAR.tick(client);
    }
}
