package me.spigot.vakaris;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Formatter extends JavaPlugin {

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists, so experience-messages is there on
        // first start.
        saveDefaultConfig();
        getCommand("exp").setExecutor(new ExperienceCommand(this));
    }

    /**
     * The lines /exp sends a player about their own exp, with {exp} and {level} to fill in.
     */
    public List<String> getExperienceMessages() {
        return getConfig().getStringList("experience-messages");
    }
}
