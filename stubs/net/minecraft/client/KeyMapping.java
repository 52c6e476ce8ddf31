// Stand-in for Minecraft's KeyMapping: counts clicks and tracks whether the bound key is held.
// Only registered mappings, those of Options and of KeyMappingHelper, hear the keyboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int keyCode;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.keyCode = keyCode;
    }

    public static void register(KeyMapping mapping) {
        REGISTERED.add(mapping);
    }

    /** The keyboard's press or release of a key, by its GLFW code; a press is also a click. */
    public static void set(int keyCode, boolean down) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.keyCode == keyCode) {
                mapping.down = down;
                if (down) {
                    mapping.clickCount++;
                }
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
