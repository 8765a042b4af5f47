/*
 * Bukkit plugin entry point: on enable it writes the default config if none exists, registers the
 * TopIslands listener, and logs enable and disable messages to the console, while exposing the
 * skyblock API to the listener.
 */
package me.spigot.vakaris;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import org.bukkit.plugin.java.JavaPlugin;

public final class TopIslandASkyblock extends JavaPlugin {
    /**
     * Fetched once when the plugin object is constructed, then handed to TopIslands through the
     * getter below.
     */
    private ASkyBlockAPI aSkyBlockAPI = ASkyBlockAPI.getInstance();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new TopIslands(this), this);
        getServer().getConsoleSender().sendMessage("§e§l(!) §6Island Top §eby §7ExampleDev§e has been §aenabled§e. §7(v1.0)");
    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage("§e§l(!) §6Island Top §eby §7ExampleDev§e has been §cdisabled§e. §7(v1.0)");
    }

    public ASkyBlockAPI getaSkyBlockAPI() {
        return aSkyBlockAPI;
    }
}
