/*
 * Checks armour switching: with armorswitch.allow, using a helmet in hand wears it with a level-up
 * sound and puts the worn one in its slot; without the permission nothing changes.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;

import org.bukkit.craftbukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SwitchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rightClickWithArmourWearsItAndHandsBackTheWornPieceOnlyWithPermission() throws Exception {
        // Stone in slot 2 is used as well, and must give no sound and no change.
        String out = Console.run(folder.getRoot(), "target/classes", "perm p1 armorswitch.allow", "join p1", "join p2", "give p1 DIAMOND_HELMET",
                "give p1 IRON_HELMET", "give p1 STONE", "use p1", "hold p1 1", "use p1", "hold p1 2", "use p1", "show p1", "give p2 IRON_HELMET", "use p2", "show p2");
        // Slot 0 is empty because the diamond helmet went on first and then came back into slot 1
        // when the iron helmet replaced it.
        assertEquals("[p1 sound] LEVEL_UP\n[p1 sound] LEVEL_UP\n[p1 show] hand 2\n[p1 show] slot 1 DIAMOND_HELMET:0 x1\n[p1 show] slot 2 STONE:0 x1\n"
                + "[p1 show] helmet IRON_HELMET:0 x1, chestplate null, leggings null, boots null\n[p1 show] balance 0.0\n[p1 show] level 0 0.0\n"
                + "[p2 show] hand 0\n[p2 show] slot 0 IRON_HELMET:0 x1\n[p2 show] helmet null, chestplate null, leggings null, boots null\n"
                + "[p2 show] balance 0.0\n[p2 show] level 0 0.0\n", out);
    }
}
