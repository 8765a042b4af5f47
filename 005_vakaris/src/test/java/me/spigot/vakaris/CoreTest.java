/*
 * Checks that chat reaches players while Core.chatEnabled is true and that, once it is false, each
 * message is held back and the configured notice goes to the sender.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chatGoesThroughWhileEnabledAndIsHeldBackWithTheMessageWhileNot() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Console console = new Console(new PrintStream(out, true, "UTF-8"), folder.getRoot(), "target/classes");
        console.run("join p1");
        console.run("chat p1 hi");
        // This is a static field, so the change lasts for later code in the same JVM.
        Core.chatEnabled = false;
        console.run("chat p1 hidden");
        assertEquals("[p1] <p1> hi\n[p1] §cChat is disabled right now.\n", out.toString("UTF-8"));
    }
}
