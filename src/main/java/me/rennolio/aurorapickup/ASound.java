/*
 * Picks the Sound constants for the XP chime and the failed-pickup bass note by reading the
 * server's version tag and looking up the matching enum name with Sound.valueOf. Both fields are
 * filled once, when Main first plays a sound, so the server must already be running. A version
 * matched by no prefix gets the same name as the last listed branch.
 */
package me.rennolio.aurorapickup;

import org.bukkit.Bukkit;
import org.bukkit.Sound;

public class ASound {

    /**
     * Filled by the static method of the same name; Sound.valueOf throws if the chosen name is not
     * a constant on the running server.
     */
    static Sound ORB_PICKUP = ORB_PICKUP();
    static Sound NOTE_BASS = NOTE_BASS();

    private static Sound ORB_PICKUP() {
        // The fourth dot-separated part of the server class's package, e.g.
        // org.bukkit.craftbukkit.v1_12_R1 gives v1_12_R1, which matches the v1_12 branch.
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        if (version.startsWith("v1_8")) {
            return Sound.valueOf("ORB_PICKUP");
        } else if (version.startsWith("v1_9")) {
            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
        } else if (version.startsWith("v1_10")) {
            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
        } else if (version.startsWith("v1_11")) {
            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
        } else if (version.startsWith("v1_12")) {
            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
        } else if (version.startsWith("v1_13")) {
            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
        } else if (version.startsWith("v1_14")) {
            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
        } else {
            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
        }
    }

    private static Sound NOTE_BASS() {
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        if (version.startsWith("v1_8")) {
            return Sound.valueOf("NOTE_BASS");
        } else if (version.startsWith("v1_9")) {
            return Sound.valueOf("BLOCK_NOTE_BASS");
        } else if (version.startsWith("v1_10")) {
            return Sound.valueOf("BLOCK_NOTE_BASS");
        } else if (version.startsWith("v1_11")) {
            return Sound.valueOf("BLOCK_NOTE_BASS");
        } else if (version.startsWith("v1_12")) {
            return Sound.valueOf("BLOCK_NOTE_BASS");
        } else if (version.startsWith("v1_13")) {
            return Sound.valueOf("BLOCK_NOTE_BLOCK_BASS");
        } else if (version.startsWith("v1_14")) {
            return Sound.valueOf("BLOCK_NOTE_BLOCK_BASS");
        } else {
            return Sound.valueOf("BLOCK_NOTE_BLOCK_BASS");
        }
    }
}
