/*
 * Checks the tab header each player gets: their own name and ping, with the online count out of
 * 20. It is expected twice per refresh for each player, on join, on quit and every 20 ticks.
 * Disabling the plugin must cancel only its own timer.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TabCoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects output across console runs and is reset between steps, so each assertion sees only
     * new lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Console start() throws Exception {
        return new Console(new PrintStream(out, true, "UTF-8"), folder.getRoot(), "target/classes");
    }

    private static String tab(String name, int online, int ping) {
        // The \\n gives a literal backslash and n in the printed text, not a line break.
        return "[" + name + " tab] §6Welcome, §e" + name + "\\n§7Online: §a" + online + "§7/§a20 | §7Your ping: §a" + ping + "ms\n";
    }

    @Test
    public void everyPlayerSeesOwnNameAndPingWithCountsOnJoinQuitAndEveryTwentyTicks() throws Exception {
        Console console = start();
        for (String line : new String[] {"join p1 42", "join p2 7", "tick 20"}) {
            console.run(line);
        }
        String both = tab("p1", 2, 42) + tab("p1", 2, 42) + tab("p2", 2, 7) + tab("p2", 2, 7);
        // p1's join prints p1 alone with a count of 1. p2's join then refreshes both with 2, and
        // tick 20 refreshes both again.
        assertEquals(tab("p1", 1, 42) + tab("p1", 1, 42) + both + both, out.toString("UTF-8"));
        out.reset();
        console.run("quit p2");
        assertEquals(tab("p1", 1, 42) + tab("p1", 1, 42) + tab("p2", 1, 7) + tab("p2", 1, 7), out.toString("UTF-8"));
        out.reset();
        console.run("tick");
        assertEquals(tab("p1", 1, 42) + tab("p1", 1, 42), out.toString("UTF-8"));
    }

    @Test
    public void disablingStopsTheTimerAndNoOtherPluginsTasks() throws Exception {
        Console console = start();
        console.run("join p1 42");
        boolean[] ran = {false};
        // This Vault task, due 10 ticks out, must still run after TabCore is disabled.
        Bukkit.getScheduler().schedule(console.server.getPluginManager().getPlugin("Vault"), () -> ran[0] = true, 10, 0);
        console.server.getPluginManager().disablePlugin(console.server.getPluginManager().getPlugin("TabCore"));
        out.reset();
        console.run("tick 40");
        assertTrue(out.toString("UTF-8").isEmpty());
        assertTrue(ran[0]);
    }
}
