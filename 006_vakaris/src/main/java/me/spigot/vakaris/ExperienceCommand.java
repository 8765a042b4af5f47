/*
 * Reports a player's total experience and level in chat. With a name argument, the sender gets a
 * one-line summary for that online player; without one, a player sender gets the plugin's
 * configured message lines with placeholders filled in. The experience total comes from
 * SetExpFix.getTotalExperience.
 */
package me.spigot.vakaris;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ExperienceCommand implements CommandExecutor {

    private Formatter plugin;
    private DecimalFormat decimalFormat = new DecimalFormat("###,###.00");

    public ExperienceCommand(Formatter plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Only the first argument is read; any further ones are ignored.
        if ( args.length > 0 ) {
            Player target = Bukkit.getPlayer(args[0]);

            // Bukkit.getPlayer matches online players only. Returning false also makes Bukkit show
            // the command's usage text.
            if ( target == null ) {
                commandSender.sendMessage(ChatColor.RED + "Target must be online!");
                return false;
            }

            int exp = SetExpFix.getTotalExperience(target);

            commandSender.sendMessage(ChatColor.GRAY + target.getName() + "'s exp is " + ChatColor.GREEN + exp + ChatColor.GRAY + " (" + ChatColor.GREEN + target.getLevel() + ChatColor.GRAY + ")");

            return true;
        }

        // With no argument the sender's own experience is shown, so non-player senders such as the
        // console are rejected here.
        if ( !( commandSender instanceof Player)  ) {
            commandSender.sendMessage(ChatColor.RED + "You must be a player to check your balance!");
            return false;
        }

        Player player = (Player) commandSender;

        int exp = SetExpFix.getTotalExperience(player);

        for ( String line : plugin.getExperienceMessages() ) {

            // {exp} is replaced before the & colour codes are translated and {level} after. Both
            // values are plain digits, so the order does not change the output.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', line.replace("{exp}", String.valueOf(exp))).replace("{level}", String.valueOf(player.getLevel())));
        }

        return true;
    }
}
