/*
 * Checks the chat cooldown: a second message within five seconds is held back with the time left,
 * bypass holders never wait, and quitting clears the wait.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChatCooldownTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... lines) throws Exception {
        return Console.run(folder.getRoot(), "target/classes", lines);
    }

    @Test
    public void aSecondMessageWithinFiveSecondsIsHeldWithTheTimeLeft() throws Exception {
        String out = run("join p1", "join p2", "chat p1 hi", "chat p1 again");
        // The time left may be 4000 to 5000 ms, to allow for time passing between the two
        // messages.
        assertTrue(out, out.matches("\\[p1] <p1> hi\n\\[p2] <p1> hi\n\\[p1] §cYou can chat again in (4\\d{3}|5000) ms\\.\n"));
    }

    @Test
    public void bypassHoldersAreNeverHeldAndQuittingClearsTheWait() throws Exception {
        String out = run("perm p2 chatcooldown.bypass", "join p2", "chat p2 a", "chat p2 b", "join p1", "chat p1 hi", "quit p1", "join p1", "chat p1 back");
        // After p1 rejoins, "back" goes through at once even though it follows "hi" closely.
        assertEquals("[p2] <p2> a\n[p2] <p2> b\n[p2] <p1> hi\n[p1] <p1> hi\n[p2] <p1> back\n[p1] <p1> back\n", out);
    }
}
