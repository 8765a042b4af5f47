/*
 * Bukkit plugin entry point: on enable it merges default config values into the saved file, sets
 * the static chatEnabled flag true, and registers a DMListener holding this plugin.
 */
package me.spigot.vakaris;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {
	
	public static boolean d = false;
	public static  boolean chatEnabled = false;

	public void onEnable(){
		
		// copyDefaults must come before saveConfig so missing default keys are written to disk.
		getConfig().options().copyDefaults(true); saveConfig();
		chatEnabled = true;
		Bukkit.getServer().getPluginManager().registerEvents(new DMListener(this), this);
		
	}
	
	
}
