// Stand-in for Minecraft's Overlay, such as the loading overlay, drawn over everything else.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
