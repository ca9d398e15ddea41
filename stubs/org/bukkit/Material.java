// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, LONG_GRASS, COAL_ORE, COAL, REDSTONE_ORE, GLOWING_REDSTONE_ORE, REDSTONE, WOOL,
    DIAMOND_PICKAXE(1561);

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    /** Zero for what is not a tool. */
    public short getMaxDurability() {
        return maxDurability;
    }
}
