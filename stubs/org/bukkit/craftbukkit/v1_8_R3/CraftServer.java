// Stand-in for the Minecraft server (1.8): loads the plug-in that plugin.yml names and runs the
// players' commands and events typed on standard input, one a line (see README.md).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = message -> System.out.println("[to console] " + message);

    /** Reads plugin.yml, then creates and enables its main class with its data folder under the directory. */
    public CraftServer(File directory) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).newInstance();
        plugin.init(this, new File(directory, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs one typed line. A name that has not joined stands for a player already online, with no flag. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
            return;
        } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(players.computeIfAbsent(words[0], Player::new), words, 1);
            return;
        } else if (words[0].isEmpty()) {
            return;
        }
        Player player = players.computeIfAbsent(words[1], Player::new);
        switch (words[0]) {
            case "join":
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "gamemode":
                player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                break;
            case "give":
                player.getInventory().addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
                break;
            case "hold":
                ItemStack item = new ItemStack(Material.valueOf(words[2]), 1);
                for (int i = 3; i < words.length; i++) {
                    String[] enchantment = words[i].split(":");
                    item.getItemMeta().getEnchants().put(Enchantment.valueOf(enchantment[0]), enchantment.length > 1 ? Integer.parseInt(enchantment[1]) : 1);
                }
                player.setItemInHand(item);
                break;
            case "break":
                breakBlock(player, words[2].split(":"), words.length > 3 ? Integer.parseInt(words[3]) : 0);
                break;
            default:
                throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    /** Fires the break; unless it is cancelled the block breaks normally and its drops for the held item fall on the ground. */
    private void breakBlock(Player player, String[] typeAndData, int exp) {
        Block block = new Block(Material.valueOf(typeAndData[0]), typeAndData.length > 1 ? Byte.parseByte(typeAndData[1]) : 0);
        BlockBreakEvent event = new BlockBreakEvent(block, player, exp);
        pluginManager.callEvent(event);
        // Each Block here makes its own World, so ground lists only this break's items, unlike a
        // server's shared world.
        List<ItemStack> ground = block.getWorld().dropped;
        if (!event.isCancelled()) {
            // An uncancelled break here neither drops experience nor wears the held tool, unlike
            // the real server, which drops orbs worth getExpToDrop and damages the tool.
            ground.addAll(block.getDrops(player.getItemInHand()));
            block.setType(Material.AIR);
        }
        System.out.println(player.getName() + " broke " + String.join(":", typeAndData) + ": cancelled=" + event.isCancelled()
                + " ground=" + ground + " inventory=" + Arrays.stream(player.getInventory().getContents())
                .filter(Objects::nonNull).collect(Collectors.toList()) + " xp=" + player.getTotalExperience() + " hand=" + player.getItemInHand());
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
