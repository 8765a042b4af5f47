/*
 * Checks the top islands view: /island top opens a chest bordered with black panes, with one head
 * per island from slot 9 in order of level. Clicks inside the view are cancelled, and other text
 * goes on as commands.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TopIslandsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... lines) throws Exception {
        return Console.run(folder.getRoot(), "target/classes", lines);
    }

    /**
     * The expected line for an island head at that slot, with the owner's name, place and level.
     */
    private static String head(int slot, String name, int place, int level) {
        return "[p1 show] open slot " + slot + " SKULL_ITEM:3 x1 \"§6" + name + "'s Island\" [§7Place: §e#" + place + ", §7Level: §e" + level + "] owner " + name + "\n";
    }

    @Test
    public void isTopOpensTheTopIslandsByLevel() throws Exception {
        // Levels are set before anyone joins. p2's 120 comes first, then p3's 80, then p1's 50.
        String out = run("island p1 50", "island p2 120", "island p3 80", "join p1", "cmd p1 island top", "show p1");
        assertTrue(out, out.contains("[p1] §eOpening the top islands...\n[p1 sound] CHEST_OPEN\n"));
        assertTrue(out, out.contains("[p1 show] open §8Top Islands\n[p1 show] open slot 0 STAINED_GLASS_PANE:15 x1\n"));
        assertTrue(out, out.contains("[p1 show] open slot 8 STAINED_GLASS_PANE:15 x1\n" + head(9, "p2", 1, 120) + head(10, "p3", 2, 80)
                + head(11, "p1", 3, 50) + "[p1 show] open slot 18 STAINED_GLASS_PANE:15 x1\n"));
        assertTrue(out, out.contains("[p1 show] open slot 26 STAINED_GLASS_PANE:15 x1\n[p1 show] balance"));
    }

    @Test
    public void clicksInTheViewAreCancelledAndOtherTextGoesOnToCommands() throws Exception {
        // "is" works like "island". Slot 40 lies beyond the 27 view slots and is allowed, and "is
        // top 2" is not handled, so it ends in Unknown command.
        String out = run("island p1 50", "join p1", "cmd p1 is top", "click p1 9", "click p1 40", "cmd p1 is top 2");
        assertEquals("[p1] §eOpening the top islands...\n[p1 sound] CHEST_OPEN\n[p1 click] cancelled\n[p1 click] allowed\n"
                + "[p1] Unknown command. Type \"/help\" for help.\n", out.substring(out.indexOf("[p1]")));
    }
}
