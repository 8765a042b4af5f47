// Stand-in for Bukkit's PluginCommand: a command a plugin declares in plugin.yml; the plugin runs it unless an executor is set.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin plugin;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, JavaPlugin plugin) {
		super(name);
		this.usage = usage == null ? "/<command>" : usage;
		this.plugin = plugin;
		this.executor = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? plugin : executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public String getUsage() {
		return usage;
	}
}
