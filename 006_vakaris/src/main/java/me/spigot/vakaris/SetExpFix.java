package me.spigot.vakaris;

import org.bukkit.entity.Player;

public class SetExpFix {

    /**
     * The player's total experience from level and progress: going from level L to L+1 takes
     * 2L+7 points up to level 15, 5L-38 up to 30 and 9L-158 above.
     */
    public static int getTotalExperience(Player player) {
        int exp = 0;
        for (int level = 0; level <= player.getLevel(); level++) {
            int points = level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158;
            // Example: level 5 at 0.5 progress is 7+9+11+13+15 = 55, plus round(17 × 0.5) = 9,
            // giving 64.
            exp += level < player.getLevel() ? points : Math.round(points * player.getExp());
        }
        return exp;
    }
}
