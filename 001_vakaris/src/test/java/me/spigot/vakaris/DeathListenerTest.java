package me.spigot.vakaris;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeathListenerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void ironGolemDropsOnlyThreeOrFourIngotsWhileOtherMobsKeepTheirDrops() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Console console = new Console(new PrintStream(out, true, "UTF-8"), folder.getRoot(), "target/classes");
        console.run("mobdeath IRON_GOLEM RED_ROSE IRON_INGOT");
        console.run("mobdeath ZOMBIE ROTTEN_FLESH");
        String printed = out.toString("UTF-8");
        assertTrue(printed, printed.matches("\\[drop] IRON_INGOT:0 x[34]\\R\\[drop] ROTTEN_FLESH:0 x1\\R"));
    }
}
