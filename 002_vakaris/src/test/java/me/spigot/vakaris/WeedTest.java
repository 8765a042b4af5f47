/*
 * Drives the weed plugin through console scripts and checks what is printed: the /weed command and
 * its refusals, crop drops, using weed under a cooldown, bone meal, the recipe with the startup
 * lines, and the update notice for ops. Each test gets its own temporary folder and matches exact
 * lines, colour codes included.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WeedTest {

    /**
     * The expected item line, with %d for the amount: a named stack with one lore line, hidden
     * enchantments and Lure 1.
     */
    private static final String WEED = "LONG_GRASS:1 x%d \"§2Weed\" [§7Right click to use it.] [HIDE_ENCHANTS] {LURE=1}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... lines) throws Exception {
        return Console.run(folder.getRoot(), "target/classes", lines);
    }

    @Test
    public void weedCommandGivesTheItems() throws Exception {
        String out = run("op p1", "join p1", "cmd p1 weed 3", "show p1");
        assertTrue(out, out.contains("[p1] §aYou received weed.\n[p1 show] hand 0\n[p1 show] slot 0 " + String.format(WEED, 3) + "\n"));
    }

    @Test
    public void weedCommandAnswersUsageAndBadValuesAndIgnoresPlayersWithoutPermission() throws Exception {
        String out = run("join p2", "cmd p2 weed 1", "show p2", "op p1", "join p1", "cmd p1 weed", "cmd p1 weed abc");
        // p2 is not op, so neither a message to p2 nor any item in p2's slots may appear.
        assertFalse(out, out.contains("[p2] ") || out.contains("[p2 show] slot"));
        // No amount gives the usage line, and a non-number gives the invalid-amount line.
        assertTrue(out, out.contains("[p1] §cUsage: /weed <amount>\n[p1] §cThat is not a valid amount.\n"));
    }

    @Test
    public void fullyGrownCropsDropWeedOnAHit() throws Exception {
        Files.createDirectories(folder.getRoot().toPath().resolve("plugins/Weed"));
        // A drop chance of 100 makes the drop certain. The config is written before run starts the
        // server.
        Files.write(folder.getRoot().toPath().resolve("plugins/Weed/config.yml"), "farming:\n  drop-chance: 100\n".getBytes("UTF-8"));
        String out = run("join p1", "break p1 CROPS:3", "break p1 CROPS:7");
        assertTrue(out, out.endsWith("[drop] " + String.format(WEED, 1) + "\n[p1 title] §2Weed | §aYou farmed some weed\n[p1] §aYou farmed some weed!\n"));
        // CROPS:3 is not fully grown and must drop nothing, so only CROPS:7 gives the single drop
        // counted here.
        assertEquals(out, 1, out.split("\\[drop]").length - 1);
    }

    @Test
    public void usingWeedAppliesEffectsThenCoolsDownFor600Ticks() throws Exception {
        String used = "[p1 effect] SLOW 200 1\n[p1 effect] HUNGER 200 1\n[p1 effect] SLOW_DIGGING 200 1\n[p1 effect] NIGHT_VISION 200 1\n"
                + "[p1 effect] CONFUSION 200 1\n[p1 title] §2High | §aYou used weed\n[p1] §aYou used weed.\n";
        // The second use straight after the first is refused. After 599 ticks the wait still
        // holds, one more tick ends it, and the third use works, leaving 1 of the 3.
        String out = run("op p1", "join p1", "cmd p1 weed 3", "use p1", "use p1", "tick 599", "show p1", "tick", "use p1", "show p1");
        assertTrue(out, out.contains(used + "[p1] §cYou have to wait before you use weed again.\n[p1 show] hand 0\n[p1 show] slot 0 " + String.format(WEED, 2)));
        assertTrue(out, out.contains("[p1] §aYou can use weed again.\n" + used + "[p1 show] hand 0\n[p1 show] slot 0 " + String.format(WEED, 1)));
    }

    @Test
    public void boneMealOnABlockGrowsItByOne() throws Exception {
        String out = run("join p1", "give p1 INK_SACK:15 2", "use p1 CROPS:3", "show p1");
        // INK_SACK with data 15 is bone meal: one use grows CROPS from 3 to 4 and spends one of
        // the two.
        assertTrue(out, out.contains("[block] CROPS:4\n[p1 show] hand 0\n[p1 show] slot 0 INK_SACK:15 x1\n"));
    }

    @Test
    public void enablingRegistersTheRecipeAndPrintsAuthorsAndVersion() throws Exception {
        String out = run("recipes");
        assertTrue(out, out.contains("Developers: §7[vakaris]\n") && out.contains("Version: §71.0\n"));
        assertTrue(out, out.contains("[recipe] \" $ \" \" @ \" \"   \" {@=PAPER, $=WHEAT} -> " + String.format(WEED, 1) + "\n"));
    }

    @Test
    public void anOpJoiningReachesTheUpdateCheck() throws Exception {
        String out = run("op p1", "join p1");
        // endsWith requires this notice to be the last thing printed after an op joins.
        assertTrue(out, out.endsWith("[console] §fUpdateChecker set to false, no update checking will be proceed\n"));
    }
}
