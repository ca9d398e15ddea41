// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit;

/** The names that ASound resolves for the 1.8 server that stubs/ stands in for. */
public enum Sound {
    ORB_PICKUP, NOTE_BASS
}
