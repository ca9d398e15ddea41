/*
 * Runs the plug-in end to end: each test builds a CraftServer over a fresh temporary directory,
 * which enables the plug-in there, then feeds it typed lines as the console loop would and
 * compares what it prints. Printing goes to System.out, so start swaps in a buffer and stop puts
 * the real stream back. run clears the buffer first and returns only that batch's text. The saved
 * config.yml is read back from the plug-in's data folder to check what was written.
 */
package me.rennolio.aurorapickup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the plug-in as the stand-in server enables it, fed typed lines. */
class MainTest {
    /**
     * Kept so stop can restore the real stream; without that, later output would land in a
     * discarded buffer.
     */
    private static final PrintStream STDOUT = System.out;
    /**
     * The prefix as players receive it, with its & codes already turned into §.
     */
    private static final String PREFIX = "§8[§bAuroraPickup§8] ";

    /**
     * JUnit gives each test its own empty directory, so no test sees another's config.yml.
     */
    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CraftServer server;

    @BeforeEach
    void start() throws Exception {
        // Encoded as UTF-8 because § is not ASCII; run decodes with the same charset.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Building the server enables the plug-in at once, so config.yml exists before any line is
        // run.
        server = new CraftServer(dir);
    }

    @AfterEach
    void stop() {
        System.setOut(STDOUT);
    }

    /**
     * Lines run in order against the same server, so state such as a join or a held item carries
     * to the next line.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private File config() {
        return new File(dir, "plugins/AuroraPickup/config.yml");
    }

    private String saved() throws IOException {
        return new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void enableWritesTheConfigAndReadsThePrefix() throws Exception {
        assertTrue(saved().contains("enable-prefix: true"));
        Files.write(config().toPath(), "enable-prefix: false\n".getBytes(StandardCharsets.UTF_8));
        // A new server over the same directory re-enables the plug-in, which now reads
        // enable-prefix false from the file just written.
        server = new CraftServer(dir);
        // Without the prefix the console gets the bare message, & codes untranslated.
        assertEquals("[to console] &cOnly players can use this command.\n", run("/aurorapickup"));
    }

    @Test
    void toggleFlipsAndSavesTheFlag() throws Exception {
        // Ali never joined, so he starts with no flag: the first toggle turns pickup on, and each
        // toggle is written to the file.
        assertEquals("[to Ali] " + PREFIX + "§aPickup is now on.\n", run("Ali /aurorapickup"));
        assertTrue(saved().contains("apick: true"));
        assertEquals("[to Ali] " + PREFIX + "§cPickup is now off.\n", run("Ali /aurorapickup"));
        assertTrue(saved().contains("apick: false"));
        assertEquals("[to Ali] " + PREFIX + "§aPickup is now on.\n", run("Ali /aurorapickup"));
        assertTrue(saved().contains("apick: true"));
    }

    @Test
    void anArgumentShowsTheUsage() {
        assertEquals("[to Ali] " + PREFIX + "§7Usage: /aurorapickup\n", run("join Ali", "Ali /aurorapickup on"));
    }

    @Test
    void theConsoleIsRefused() {
        assertEquals("[to console] &8[&bAuroraPickup&8] &cOnly players can use this command.\n", run("/aurorapickup"));
    }

    @Test
    void joinTurnsPickupOnInMemory() throws Exception {
        run("join Ali");
        // The join sets the flag without saving it, yet the next toggle already sees it on and
        // turns it off.
        assertFalse(saved().contains("Ali"));
        assertTrue(run("Ali /aurorapickup").contains("off"));
    }

    @Test
    void pickupGivesDropsAndXp() {
        // The 5 is the break's experience: the dirt joins the 10 given for 11, the 5 xp is
        // credited, and the cancelled break leaves the ground empty.
        String out = run("join Ali", "give Ali DIRT 10", "break Ali DIRT 5");
        assertTrue(out.contains("[sound for Ali] ORB_PICKUP\nAli broke DIRT: cancelled=true ground=[] inventory=[DIRT x11] xp=5"));
        out = run("hold Ali DIAMOND_PICKAXE", "break Ali COAL_ORE");
        // DIAMOND_PICKAXE:1 shows the picked-up break wore the held pickaxe by one.
        assertEquals("Ali broke COAL_ORE: cancelled=true ground=[] inventory=[DIRT x11, COAL x1] xp=5 hand=DIAMOND_PICKAXE:1 x1\n", out);
        // Dirt in hand is not a pickaxe, so stone drops nothing, yet the break is still cancelled.
        assertTrue(run("hold Ali DIRT", "break Ali STONE").contains("cancelled=true ground=[] inventory=[DIRT x11, COAL x1]"));
    }

    @Test
    void aBreakThatAnotherPluginCancelsIsLeftAlone() {
        Main.getInstance().getServer().getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void guard(BlockBreakEvent e) {
                e.setCancelled(true);
            }
        }, Main.getInstance());
        // Another listener's cancel leaves nothing given and no xp.
        assertEquals("Ali broke DIRT: cancelled=true ground=[] inventory=[] xp=0 hand=AIR x0\n", run("join Ali", "break Ali DIRT 5"));
    }

    @Test
    void creativeLongGrassAndPickupOffBreakNormally() {
        run("join Ali", "gamemode Ali creative");
        assertTrue(run("break Ali DIRT").contains("cancelled=false ground=[DIRT x1] inventory=[]"));
        run("gamemode Ali survival");
        assertTrue(run("break Ali LONG_GRASS").contains("cancelled=false ground=[LONG_GRASS x1] inventory=[]"));
        run("Ali /aurorapickup");
        assertTrue(run("break Ali DIRT 1").contains("cancelled=false ground=[DIRT x1] inventory=[] xp=0"));
    }

    @Test
    void silkTouchGivesTheBlockWithItsData() {
        assertEquals("Ali broke WOOL:14: cancelled=true ground=[] inventory=[WOOL:14 x1] xp=0 hand=DIAMOND_PICKAXE:1 x1\n",
                run("join Ali", "hold Ali DIAMOND_PICKAXE SILK_TOUCH", "break Ali WOOL:14 3"));
        assertTrue(run("break Ali GLOWING_REDSTONE_ORE").contains("inventory=[WOOL:14 x1, REDSTONE_ORE x1]"));
    }

    @Test
    void whatDoesNotFitFallsAtTheBlock() {
        // 2176 is 34 × 64, filling 34 slots; the 63 dirt and 63 redstone take the last two, so the
        // broken dirt tops dirt up to 64 and the inventory is then full.
        assertTrue(run("join Ali", "give Ali COBBLESTONE 2176", "give Ali DIRT 63", "give Ali REDSTONE 63", "break Ali DIRT")
                .contains("cancelled=true ground=[] inventory=[" + repeat("COBBLESTONE x64, ", 34) + "DIRT x64, REDSTONE x63]"));
        // The next dirt has no room: the bass note plays and the item falls at the block, the
        // break still cancelled.
        assertTrue(run("break Ali DIRT").contains("[sound for Ali] NOTE_BASS\nAli broke DIRT: cancelled=true ground=[DIRT x1]"));
        assertTrue(run("break Ali WOOL").contains("[sound for Ali] NOTE_BASS\nAli broke WOOL: cancelled=true ground=[WOOL x1]"));
        // Four or five redstone drop; only one fits the stack at 63, so at least three fall.
        assertTrue(run("hold Ali DIAMOND_PICKAXE", "break Ali REDSTONE_ORE")
                .contains("cancelled=true ground=[REDSTONE x1, REDSTONE x1, REDSTONE x1"));
    }

    @Test
    void silkTouchWithAFullInventoryLeavesTheBreakNormal() {
        // 2304 is 36 × 64, filling every slot; the silk-touched wool cannot fit, so the break is
        // left uncancelled and falls.
        assertTrue(run("join Ali", "give Ali DIRT 2304", "hold Ali DIAMOND_PICKAXE SILK_TOUCH", "break Ali WOOL")
                .contains("[sound for Ali] NOTE_BASS\nAli broke WOOL: cancelled=false ground=[WOOL x1]"));
    }

    private static String repeat(String text, int times) {
        // Builds times NUL characters and replaces each with text, e.g. repeat("ab", 2) gives
        // "abab".
        return new String(new char[times]).replace("\0", text);
    }
}
