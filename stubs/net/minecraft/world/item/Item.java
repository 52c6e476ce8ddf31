// Stand-in for Minecraft's Item: an item type, known by its key in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
}
