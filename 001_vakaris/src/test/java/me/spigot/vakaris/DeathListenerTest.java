/*
 * Scripts two mob deaths and checks the printed drops: the iron golem's rose and ingot give way to
 * iron ingots only, three or four, while the zombie's rotten flesh stays as it was.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertTrue;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeathListenerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void ironGolemDropsOnlyThreeOrFourIngotsWhileOtherMobsKeepTheirDrops() throws Exception {
        String printed = Console.run(folder.getRoot(), "target/classes", "mobdeath IRON_GOLEM RED_ROSE IRON_INGOT", "mobdeath ZOMBIE ROTTEN_FLESH");
        // The x[34] part accepts either count.
        assertTrue(printed, printed.matches("\\[drop] IRON_INGOT:0 x[34]\\R\\[drop] ROTTEN_FLESH:0 x1\\R"));
    }
}
