// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, LONG_GRASS, COAL_ORE, COAL, WOOL, DIAMOND_PICKAXE
}
