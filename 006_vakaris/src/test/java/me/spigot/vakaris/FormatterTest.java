/*
 * Checks /exp: total experience from level and progress for oneself or an online target, and the
 * refusals for offline targets and for the console without a name.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormatterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... lines) throws Exception {
        return Console.run(folder.getRoot(), "target/classes", lines);
    }

    @Test
    public void expShowsTotalExperienceFromLevelAndProgress() throws Exception {
        String out = run("join p1", "join p2", "exp p1 5 0.5", "exp p2 20 0", "cmd p1 exp", "cmd p1 exp p2");
        // Level 5 at 0.5: 7+9+11+13+15 = 55, plus half of 17 rounded to 9, gives 64. Level 20 at 0
        // gives 352 for levels 0-15 plus 198 for 16-19, which is 550.
        assertEquals("[p1] §7Your exp is §a64\n[p1] §7Your level is §a5\n[p1] §7p2's exp is §a550§7 (§a20§7)\n", out);
    }

    @Test
    public void offlineTargetsAndTheConsoleWithoutANameAreRefused() throws Exception {
        String out = run("join p1", "cmd p1 exp p9", "console exp");
        assertEquals("[p1] §cTarget must be online!\n[p1] /exp [player]\n"
                + "[console] §cYou must be a player to check your balance!\n[console] /exp [player]\n", out);
    }
}
