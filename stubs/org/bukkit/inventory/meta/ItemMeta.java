// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

    /** The item's own enchantments and their levels; changes to the map change the item. */
    public Map<Enchantment, Integer> getEnchants() {
        // Bukkit returns an unmodifiable copy.
        return enchants;
    }
}
