/*
 * Handles the aurorapickup command: a player giving no arguments flips their own pickup setting,
 * stored under players.<name>.apick in the plugin config that Main reads on every block break. Any
 * argument gets the usage message, and a non-player sender gets the console error.
 */
package me.rennolio.aurorapickup;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AuroraPickup implements CommandExecutor {
    private Main plugin = Main.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The console reply is sent without the & color translation that player messages get.
        if(!(sender instanceof Player)){
            sender.sendMessage(Main.prefix + plugin.getConfig().getString("console-error"));
            return true;
        }
        Player p = (Player) sender;
        if(args.length == 0){
            çalıştır(p);
            return true;
        }else{
            kullanım(p);
            return true;
        }
    }

    private void çalıştır(Player p) {
        // A missing key counts as off, so the first use turns pickup on; each toggle saves the
        // config to disk at once.
        if(plugin.getConfig().get("players." + p.getName() + ".apick") != null){
            if(plugin.getConfig().getBoolean("players." + p.getName() + ".apick")){
                plugin.getConfig().set("players." + p.getName() + ".apick", false);
                plugin.saveConfig();
                MesajGönder(p, true, plugin.getConfig().getString("messages.disable"));
            }else{
                plugin.getConfig().set("players." + p.getName() + ".apick", true);
                plugin.saveConfig();
                MesajGönder(p, true, plugin.getConfig().getString("messages.enable"));
            }
        }else if(plugin.getConfig().get("players." + p.getName() + ".apick") == null){
            plugin.getConfig().set("players." + p.getName() + ".apick", true);
            plugin.saveConfig();
            MesajGönder(p, true, plugin.getConfig().getString("messages.enable"));
        }
    }

    /**
     * The flag chooses whether the configured prefix goes in front; every call here passes true.
     */
    private void MesajGönder(Player p, boolean ön, String msg) {
        if(ön){
            p.sendMessage(Chat.çevir(Main.prefix + msg));
        }else {
            p.sendMessage(Chat.çevir(msg));
        }
    }

    private void kullanım(CommandSender sender) {
        sender.sendMessage(Chat.çevir(Main.prefix + plugin.getConfig().getString("messages.cmd-usage")));
    }
}
