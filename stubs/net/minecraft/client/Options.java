// Stand-in for Minecraft's Options: the hotbar keys and scroll settings the mod reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/**
 * Unlike Minecraft's Options, nothing is read from or saved to a settings file here, so every key
 * and option starts at its default.
 */
public class Options {
    private static final KeyMapping.Category INVENTORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "inventory"));

    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public final KeyMapping keySaveHotbarActivator = key("key.saveToolbarActivator", GLFW.GLFW_KEY_C);
    public final KeyMapping keyLoadHotbarActivator = key("key.loadToolbarActivator", GLFW.GLFW_KEY_X);
    private final OptionInstance<Boolean> discreteMouseScroll = new OptionInstance<>(false);
    private final OptionInstance<Double> mouseWheelSensitivity = new OptionInstance<>(1.0);

    public Options() {
        for (int i = 0; i < keyHotbarSlots.length; i++) {
            keyHotbarSlots[i] = key("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i);
        }
    }

    private static KeyMapping key(String name, int keyCode) {
        KeyMapping mapping = new KeyMapping(name, InputConstants.Type.KEYSYM, keyCode, INVENTORY);
        KeyMapping.register(mapping);
        return mapping;
    }

    public OptionInstance<Boolean> discreteMouseScroll() {
        return discreteMouseScroll;
    }

    public OptionInstance<Double> mouseWheelSensitivity() {
        return mouseWheelSensitivity;
    }
}
