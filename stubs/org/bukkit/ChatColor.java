// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /** Each marker that is followed by a colour (0-9, a-f) or format (k-o, r) code becomes '§'. */
    public static String translateAlternateColorCodes(char marker, String text) {
        // Unlike Bukkit, the code letter keeps its case.
        return text.replaceAll(Pattern.quote(String.valueOf(marker)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}
