// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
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

    /** One item of the block's own type and data; stone drops cobblestone and coal ore drops coal. */
    public Collection<ItemStack> getDrops() {
        Material drop = type == Material.STONE ? Material.COBBLESTONE : type == Material.COAL_ORE ? Material.COAL : type;
        return Collections.singletonList(new ItemStack(drop, 1, drop == type ? data : 0));
    }
}
