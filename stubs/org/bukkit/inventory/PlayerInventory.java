// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

/** The 36 storage slots of a player; an empty slot is null. */
public class PlayerInventory {
    /**
     * All items stack to 64 and match on type and data only, unlike Bukkit, which heeds each
     * item's maximum and meta.
     */
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots = new ItemStack[36];

    public boolean contains(Material type) {
        return first(type) != -1;
    }

    public int first(Material type) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getType() == type) {
                return i;
            }
        }
        return -1;
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /**
     * Tops up the stacks of the same type and data, then fills empty slots. Returns what did not
     * fit, by the index of the item given.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            int amount = item.getAmount();
            for (ItemStack slot : slots) {
                if (amount > 0 && slot != null && slot.getType() == item.getType() && slot.getDurability() == item.getDurability()) {
                    int moved = Math.min(amount, MAX_STACK - slot.getAmount());
                    slot.setAmount(slot.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = new ItemStack(item.getType(), Math.min(amount, MAX_STACK), item.getDurability());
                    amount -= slots[i].getAmount();
                }
            }
            if (amount > 0) {
                left.put(n, new ItemStack(item.getType(), amount, item.getDurability()));
            }
        }
        return left;
    }
}
