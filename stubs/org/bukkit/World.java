// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;

/** Keeps only the items dropped in it, for the stand-in server to show. */
public class World {
    public final List<ItemStack> dropped = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        dropped.add(item);
    }
}
