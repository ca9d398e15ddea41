// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit.enchantments;

/** DURABILITY is Unbreaking and LOOT_BONUS_BLOCKS is Fortune. */
public enum Enchantment {
    SILK_TOUCH, DURABILITY, LOOT_BONUS_BLOCKS
}
