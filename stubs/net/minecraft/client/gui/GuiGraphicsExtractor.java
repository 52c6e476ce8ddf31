// Stand-in for Minecraft's GUI renderer: it draws no pixels but records each call as a text line.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> calls = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        calls.add("sprite " + sprite + " at " + x + "," + y + " size " + width + "x" + height);
    }

    /**
     * Font and colour are ignored here, so a recorded line shows neither, while Minecraft's
     * renderer draws the text in that colour.
     */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        calls.add("text \"" + text.getString() + "\" centred at " + x + "," + y);
    }

    public void item(ItemStack stack, int x, int y, int seed) {
        calls.add("item " + stack + " at " + x + "," + y);
    }
}
