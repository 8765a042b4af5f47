/*
 * Plugin entry point: once enabled it writes the default config if missing, registers the join and
 * quit listeners and starts a repeating task that redraws each player's tab header and footer.
 */
package me.spigot.vakaris;

import me.spigot.vakaris.tablist.LPlayerJoinEvent;
import me.spigot.vakaris.tablist.LPlayerQuitEvent;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TabCore extends JavaPlugin {

	private static TabCore instance;
	/**
	 * The updater and both listeners read the config through this field, which stays null until
	 * onEnable sets it.
	 */
	public static JavaPlugin main = null;

	public static TabCore getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {

		instance = this;

		this.saveDefaultConfig();

		main = this;

		getServer().getPluginManager().registerEvents(new LPlayerJoinEvent(this), this);
		getServer().getPluginManager().registerEvents(new LPlayerQuitEvent(this), this);

		// The first run comes after one tick, then one every 20 ticks.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				UpdaterG.updateTab();
			}
		}.runTaskTimer(this, 1L, 20L);
	}

	@Override
	public void onDisable() {
		instance = null;
		getLogger().info("Cancelling tasks...");
		// Stops this plugin's tasks, the tab timer started in onEnable among them.
		getServer().getScheduler().cancelTasks(this);
	}
}
