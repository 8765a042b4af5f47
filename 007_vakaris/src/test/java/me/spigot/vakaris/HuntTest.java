/*
 * Checks head drops on player deaths: a player killed by another drops one named head and is told
 * who killed them, while there is no head without a killer player or for headhunts.nodrop holders.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HuntTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... lines) throws Exception {
        return Console.run(folder.getRoot(), "target/classes", lines);
    }

    @Test
    public void aPlayerKilledByAPlayerDropsOneHeadAndIsToldWho() throws Exception {
        // "kill p2 p1" makes p2 die with p1 as the killer, as the message to p2 shows.
        String out = run("join p1", "join p2", "kill p2 p1");
        assertEquals("[p2] §cYou were killed by §ep1§c and dropped your head.\n"
                + "[drop] SKULL_ITEM:3 x1 \"§ep2's Head\" [The head of p2, Taken in a fight from p2] owner p2\n", out);
    }

    @Test
    public void noHeadWithoutAKillerPlayerNorForNodropHolders() throws Exception {
        String out = run("join p1", "join p2", "perm p3 headhunts.nodrop", "join p3", "kill p2", "kill p3 p1");
        assertEquals("", out);
    }
}
