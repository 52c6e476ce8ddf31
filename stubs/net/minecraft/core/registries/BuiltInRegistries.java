// Stand-in for Minecraft's item registry: an item type is made on first asking for its name.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    public static class ItemRegistry {
        private final Map<Identifier, Item> items = new HashMap<>();
        private final Map<Item, Identifier> keys = new HashMap<>();

        public Item getValue(Identifier key) {
            return items.computeIfAbsent(key, k -> {
                Item item = new Item();
                keys.put(item, k);
                return item;
            });
        }

        public Identifier getKey(Item item) {
            return keys.get(item);
        }
    }
}
