// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class Block {
    private static final Random RANDOM = new Random();
    /**
     * Each block gets its own world here, unlike Bukkit, so a break shows only its own drops.
     */
    private final World world = new World();
    private Material type;
    private final byte data;

    public Block(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public byte getData() {
        return data;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location();
    }

    /** The drops when no tool is taken into account. */
    public Collection<ItemStack> getDrops() {
        return getDrops(null);
    }

    /**
     * Stone and ores drop nothing without a pickaxe. Silk Touch gives the block itself, lit
     * redstone ore as redstone ore. Else stone drops cobblestone, coal ore coal and redstone ore
     * four or five redstone, ores more with Fortune, one item a stack; the rest drop themselves.
     */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        boolean ore = type.name().endsWith("_ORE");
        if (tool != null && !tool.getType().name().endsWith("_PICKAXE") && (ore || type.name().endsWith("STONE"))) {
            return drops;
        }
        if (tool != null && tool.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0) {
            drops.add(new ItemStack(type == Material.GLOWING_REDSTONE_ORE ? Material.REDSTONE_ORE : type, 1, data));
            return drops;
        }
        Material drop = type == Material.STONE ? Material.COBBLESTONE : type == Material.COAL_ORE ? Material.COAL : ore ? Material.REDSTONE : type;
        int count = drop == Material.REDSTONE ? 4 + RANDOM.nextInt(2) : 1;
        if (ore) {
            int fortune = tool == null ? 0 : tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
            count *= 1 + Math.max(0, RANDOM.nextInt(fortune + 2) - 1);
        }
        for (int i = 0; i < count; i++) {
            drops.add(new ItemStack(drop, 1, drop == type ? data : 0));
        }
        return drops;
    }
}
