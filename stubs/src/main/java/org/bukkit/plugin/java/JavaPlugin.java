// Stand-in for Bukkit's JavaPlugin: description from plugin.yml, data folder plugins/<name>/, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements CommandExecutor {

	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private PluginDescriptionFile description;
	private URLClassLoader loader;
	private FileConfiguration config;
	private boolean enabled;

	public final void init(Server server, PluginDescriptionFile description, URLClassLoader loader) {
		this.server = server;
		this.description = description;
		this.loader = loader;
		description.getCommands().forEach((name, settings) ->
				commands.put(name.toLowerCase(), new PluginCommand(name, settings == null ? null : (String) settings.get("usage"), this)));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public final Server getServer() {
		return server;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final String getName() {
		return description.getName();
	}

	public final File getDataFolder() {
		return new File(server.getWorldContainer(), "plugins/" + getName());
	}

	/**
	 * A plain named logger, unlike Bukkit's, whose logger prefixes messages with the plugin name.
	 */
	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	private File configFile() {
		return new File(getDataFolder(), "config.yml");
	}

	private URL defaultConfig() {
		return loader == null ? null : loader.findResource("config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = new FileConfiguration(configFile(), defaultConfig());
			} catch (IOException e) {
				// Bukkit logs an unreadable config and carries on; here the IOException is
				// rethrown unchecked.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			getLogger().severe("Could not save config to " + configFile() + ": " + e);
		}
	}

	public void saveDefaultConfig() {
		// With no bundled config.yml this does nothing, while Bukkit throws
		// IllegalArgumentException.
		if (!configFile().exists() && defaultConfig() != null) {
			try (InputStream in = defaultConfig().openStream()) {
				getDataFolder().mkdirs();
				Files.copy(in, configFile().toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
