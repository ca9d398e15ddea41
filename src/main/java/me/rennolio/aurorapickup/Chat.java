/*
 * Converts &-style color codes in a message into the server's chat color codes.
 */
package me.rennolio.aurorapickup;

import org.bukkit.ChatColor;

public class Chat {
    public static String çevir(String yazı){
        return ChatColor.translateAlternateColorCodes('&', yazı);
    }
}
