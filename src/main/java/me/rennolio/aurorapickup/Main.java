/*
 * Plugin entry point and listener that, for players with pickup switched on, puts the drops of
 * each block they break straight into their inventory. On enable it loads the config and prefix
 * and wires up the command and the listener; the join handler gives names with no stored value a
 * default of on, and the break handler checks that flag, hands drops to eşyalarıVer and then, if
 * the break ended cancelled, wears the held tool. A successful pickup ends by clearing the block
 * and cancelling the event, so the server drops nothing itself, and overflow is thrown at the
 * block by hand. The per-player flag is shared with AuroraPickup through the config.
 */
package me.rennolio.aurorapickup;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.concurrent.ThreadLocalRandom;

public class Main extends JavaPlugin implements Listener {

    /**
     * Shared with AuroraPickup, which puts it before messages; it is read once at enable, so a
     * later config change needs a reload to show.
     */
    public static String prefix = "";
    /**
     * AuroraPickup reads this in its field initializer, so it must be set before that executor is
     * created.
     */
    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    public static void setInstance(Main instance) {
        Main.instance = instance;
    }

    @Override
    public void onEnable() {
        setInstance(this);

        // copyDefaults fills keys missing from the in-memory config from the bundled defaults, and
        // saveDefaultConfig writes the bundled file only when no config.yml exists yet.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        if(getConfig().getBoolean("enable-prefix")){
            prefix = getConfig().getString("prefix");
        }else{
            prefix = "";
        }

        // Needs an aurorapickup entry in plugin.yml, as getCommand returns null otherwise.
        getCommand("aurorapickup").setExecutor(new AuroraPickup());

        // Registers this same object for both the join and the break handlers.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void girişte(PlayerJoinEvent e){
        // Only names with no stored value get the default of on, so a player who switched it off
        // keeps that. The change stays in memory until a later saveConfig call, such as a toggle.
        if(getConfig().get("players." + e.getPlayer().getName() + ".apick") == null){
            getConfig().set("players." + e.getPlayer().getName() + ".apick", true);
        }
    }

    /**
     * HIGHEST runs this after the other listeners, and a break that one of them cancelled, such
     * as a protection plugin, is skipped. Cancelling here means MONITOR listeners see the event
     * already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blokkırıldığında(BlockBreakEvent e) {
        Player p = e.getPlayer();
        // Creative breaks give no drops, so they are left to the game untouched.
        if (p.getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }

        Material mat = e.getBlock().getType();

        // Long grass is left to break normally, whatever the player's setting.
        if(mat.equals(Material.LONG_GRASS)){
            return;
        }

        // getBoolean gives false for a name with no stored value, so pickup is off until the join
        // handler or the command sets it.
        if (getConfig().getBoolean("players." + p.getName() + ".apick")) {
            eşyalarıVer(p, e);
            // A cancelled break does not wear the tool, so it is worn here.
            if (e.isCancelled()) {
                aletYıprat(p);
            }
        }
    }


    /**
     * Moves the block's drops into the inventory and stops the normal break. There are three
     * paths: empty hand or AIR, a Silk Touch tool giving the block itself, and any other tool
     * giving normal drops. When a drop cannot fit, the bass note plays and that drop falls at the
     * block.
     */
    public void eşyalarıVer(Player p, BlockBreakEvent e) {
        Block block = e.getBlock();

        // A null hand sends control to the last branch, which asks for the block's drops without a
        // tool.
        if (p.getItemInHand() != null) {
            if (p.getItemInHand().getType().equals(Material.AIR)) {
                // Each drop goes through the same steps here and in the two similar loops below:
                // the first stack of its type if below 64, else an empty slot, else any other
                // partial stack, else the bass note and a drop at the block.
                for (ItemStack drop : block.getDrops(p.getItemInHand())) {
                    if (drop != null) {
                        if (p.getInventory().contains(drop.getType())) {
                            System.out.println(p.getInventory().first(drop.getType()));
                            // first gives the index of the first slot holding the type, or -1 when
                            // none does.
                            if (p.getInventory().first(drop.getType()) != -1) {
                                ItemStack stack = p.getInventory().getItem(p.getInventory().first(drop.getType()));
                                // Only the first stack of the type is checked here. With 62 in it
                                // and a drop of 3, envantereEkle lets addItem put 2 there and 1 in
                                // another partial stack or empty slot, and anything still left
                                // falls at the block.
                                if (stack.getAmount() < 64) {
                                    envantereEkle(p, block, drop);
                                } else {
                                    // An empty slot is free, so addItem can place the drop in it.
                                    if (p.getInventory().firstEmpty() != -1) {
                                        p.getInventory().addItem(drop);
                                    } else {
                                        boolean added = false;
                                        // With no empty slot, any stack of this type below 64 can
                                        // still take the drop. If none exists, the sound plays and
                                        // the drop falls at the block.
                                        for (ItemStack content : p.getInventory().getContents()) {
                                            if (content.getType().equals(drop.getType())) {
                                                if (content.getAmount() < 64) {
                                                    envantereEkle(p, block, drop);
                                                    added = true;
                                                    break;
                                                }
                                                added = false;
                                            } else {
                                                added = false;
                                            }
                                        }
                                        if (!added) {
                                            p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                            block.getWorld().dropItemNaturally(block.getLocation(), drop);
                                        }
                                    }
                                }
                            } else {
                                if (p.getInventory().firstEmpty() != -1) {
                                    p.getInventory().addItem(drop);
                                } else {
                                    p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                    block.getWorld().dropItemNaturally(block.getLocation(), drop);
                                }
                            }
                        } else {
                            if (p.getInventory().firstEmpty() != -1) {
                                p.getInventory().addItem(drop);
                            } else {
                                p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                block.getWorld().dropItemNaturally(block.getLocation(), drop);
                            }
                        }
                    }
                }
                // The block is set to AIR and the event is cancelled, so only what did not fit
                // drops on the ground, and the XP is given directly.
                seviyeEkle(p, e.getExpToDrop());
                // Clearing the block before cancelling keeps it removed, since a cancelled break
                // would otherwise leave it in place.
                e.getBlock().setType(Material.AIR);
                e.setCancelled(true);
            } else {
                // This assumes the held item has meta. The block itself is given instead of its
                // drops where the tool's drops hold it, and no XP is given on this path.
                if (p.getItemInHand().getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)
                        && block.getDrops(p.getItemInHand()).stream().anyMatch(drop -> drop.getType() == block.getType())) {
                    // A one-item stack of the block's type carrying its data value, so variants
                    // such as colored wool keep their variant.
                    ItemStack stack = new ItemStack(block.getType(), 1, block.getData());
                    if (p.getInventory().contains(stack.getType())) {
                        if (p.getInventory().first(stack.getType()) != -1) {
                            ItemStack slot = p.getInventory().getItem(p.getInventory().first(stack.getType()));
                            if (slot.getAmount() < 64) {
                                envantereEkle(p, block, stack);
                                e.getBlock().setType(Material.AIR);
                                e.setCancelled(true);
                            } else {
                                // With the first stack full and no empty slot, the other stacks of
                                // the type are searched, and either way the method returns here.
                                if (p.getInventory().firstEmpty() == -1) {
                                    boolean added = false;
                                    for (ItemStack content : p.getInventory().getContents()) {
                                        if (content.getType().equals(stack.getType())) {
                                            if (content.getAmount() < 64) {
                                                envantereEkle(p, block, stack);
                                                e.getBlock().setType(Material.AIR);
                                                e.setCancelled(true);
                                                added = true;
                                                break;
                                            }
                                            added = false;
                                        } else {
                                            added = false;
                                        }
                                    }
                                    // Nothing was added and the event is left uncancelled, so the
                                    // break goes on as normal and the block drops in the world;
                                    // the bass note tells the player the pickup failed.
                                    if (!added) {
                                        p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                    }
                                    return;
                                }

                                // An empty slot exists, so addItem has room for the single block.
                                p.getInventory().addItem(stack);
                                e.getBlock().setType(Material.AIR);
                                e.setCancelled(true);
                            }
                        } else {
                            if (p.getInventory().firstEmpty() != -1) {
                                p.getInventory().addItem(stack);
                                e.getBlock().setType(Material.AIR);
                                e.setCancelled(true);
                            } else {
                                // Full inventory: only the note plays, and since the event stays
                                // uncancelled the game breaks the block and drops it itself,
                                // wearing the tool as usual.
                                p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                            }
                        }
                    } else {
                        if (p.getInventory().firstEmpty() != -1) {
                            p.getInventory().addItem(stack);
                            e.getBlock().setType(Material.AIR);
                            e.setCancelled(true);
                        } else {
                            // As above, without room the break stays uncancelled and the block
                            // drops normally.
                            p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                        }
                    }
                } else {
                    // A tool without Silk Touch, or one whose drops lack the block itself, takes
                    // the same per-drop steps as the empty-hand path, with the drops computed for
                    // the held tool.
                    for (ItemStack drop : block.getDrops(p.getItemInHand())) {
                        if (drop != null) {
                            if (p.getInventory().contains(drop.getType())) {
                                if (p.getInventory().first(drop.getType()) != -1) {
                                    ItemStack stack = p.getInventory().getItem(p.getInventory().first(drop.getType()));
                                    if (stack.getAmount() < 64) {
                                        envantereEkle(p, block, drop);
                                    } else {
                                        if (p.getInventory().firstEmpty() != -1) {
                                            p.getInventory().addItem(drop);
                                        } else {
                                            boolean added = false;
                                            for (ItemStack content : p.getInventory().getContents()) {
                                                if (content.getType().equals(drop.getType())) {
                                                    if (content.getAmount() < 64) {
                                                        envantereEkle(p, block, drop);
                                                        added = true;
                                                        break;
                                                    }
                                                    added = false;
                                                } else {
                                                    added = false;
                                                }
                                            }
                                            if (!added) {
                                                p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                                block.getWorld().dropItemNaturally(block.getLocation(), drop);
                                            }
                                        }
                                    }
                                } else {
                                    if (p.getInventory().firstEmpty() != -1) {
                                        p.getInventory().addItem(drop);
                                    } else {
                                        p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                        block.getWorld().dropItemNaturally(block.getLocation(), drop);
                                    }
                                }
                            } else {
                                if (p.getInventory().firstEmpty() != -1) {
                                    p.getInventory().addItem(drop);
                                } else {
                                    p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                    block.getWorld().dropItemNaturally(block.getLocation(), drop);
                                }
                            }
                        }
                    }
                    // getExpToDrop is read before cancelling, so the amount the server would have
                    // dropped is the amount given.
                    seviyeEkle(p, e.getExpToDrop());
                    e.getBlock().setType(Material.AIR);
                    e.setCancelled(true);
                }
            }
        } else {
            // getDrops with no argument gives the block's drops without regard to any tool.
            for (ItemStack drop : block.getDrops()) {
                if (drop != null) {
                    if (p.getInventory().contains(drop.getType())) {
                        System.out.println(p.getInventory().first(drop.getType()));
                        if (p.getInventory().first(drop.getType()) != -1) {
                            ItemStack stack = p.getInventory().getItem(p.getInventory().first(drop.getType()));
                            if (stack.getAmount() < 64) {
                                envantereEkle(p, block, drop);
                            } else {
                                if (p.getInventory().firstEmpty() != -1) {
                                    p.getInventory().addItem(drop);
                                } else {
                                    // Here, as in the other two copies, added only stays true once
                                    // a partial stack took the drop.
                                    boolean added = false;
                                    for (ItemStack content : p.getInventory().getContents()) {
                                        if (content.getType().equals(drop.getType())) {
                                            if (content.getAmount() < 64) {
                                                envantereEkle(p, block, drop);
                                                added = true;
                                                break;
                                            }
                                            added = false;
                                        } else {
                                            added = false;
                                        }
                                    }
                                    if (!added) {
                                        p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                        block.getWorld().dropItemNaturally(block.getLocation(), drop);
                                    }
                                }
                            }
                        } else {
                            if (p.getInventory().firstEmpty() != -1) {
                                p.getInventory().addItem(drop);
                            } else {
                                p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                                block.getWorld().dropItemNaturally(block.getLocation(), drop);
                            }
                        }
                    } else {
                        if (p.getInventory().firstEmpty() != -1) {
                            p.getInventory().addItem(drop);
                        } else {
                            p.playSound(p.getLocation(), ASound.NOTE_BASS, 10, 1);
                            block.getWorld().dropItemNaturally(block.getLocation(), drop);
                        }
                    }
                }
            }
            // Like the other drop paths, this ends by giving the XP, clearing the block and
            // cancelling, so aletYıprat then runs for this break.
            seviyeEkle(p, e.getExpToDrop());
            e.getBlock().setType(Material.AIR);
            e.setCancelled(true);
        }
    }

    /**
     * Plays the XP chime only when there is XP, then gives the amount as experience points; a zero
     * amount still passes through giveExp.
     */
    public void seviyeEkle(Player p, int xp) {
        if (xp != 0) {
            p.playSound(p.getLocation(), ASound.ORB_PICKUP, 10, 1);
        }
        p.giveExp(xp);
    }

    /**
     * The map addItem returns holds, per argument index, the part it could not place; an empty map
     * means everything fit.
     */
    public void envantereEkle(Player p, Block block, ItemStack item) {
        // What does not fit in the inventory falls at the block.
        for (ItemStack kalan : p.getInventory().addItem(item).values()) {
            block.getWorld().dropItemNaturally(block.getLocation(), kalan);
        }
    }

    /**
     * Called by the break handler once eşyalarıVer has cancelled the event, replacing the wear the
     * game skipped.
     */
    public void aletYıprat(Player p) {
        // As in the game, Unbreaking leaves a 1 in (level + 1) chance to wear, and a tool worn
        // past its maximum breaks.
        ItemStack alet = p.getItemInHand();
        // Items with no durability, such as AIR in an empty hand, have a maximum of 0 and are
        // skipped. With Unbreaking III, nextInt(4) returns 0 one time in four.
        if (alet != null && alet.getType().getMaxDurability() > 0
                && ThreadLocalRandom.current().nextInt(alet.getEnchantmentLevel(Enchantment.DURABILITY) + 1) == 0) {
            // Durability here counts damage taken, so adding 1 wears the tool.
            alet.setDurability((short) (alet.getDurability() + 1));
            // For a maximum of 250, the tool survives at 250 and is removed once the damage
            // reaches 251.
            if (alet.getDurability() > alet.getType().getMaxDurability()) {
                p.setItemInHand(null);
            }
        }
    }
}
