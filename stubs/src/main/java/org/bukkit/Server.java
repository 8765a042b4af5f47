// Stand-in for the Bukkit Server: players, commands, plugins, scheduler and services of the stand-in server.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Keeps every player ever named in one map in first-seen order, and constructing a Server makes it
 * the one that Bukkit's static calls reach.
 */
public class Server {

	private final PrintStream out;
	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final World world = new World();
	// Every player the server has seen, online or not, by name.
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	public final List<ShapedRecipe> recipes = new ArrayList<>();

	public Server(PrintStream out, File folder) {
		this.out = out;
		this.folder = folder;
		Bukkit.server = this;
	}

	public void print(String line) {
		out.println(line);
	}

	public void report(JavaPlugin plugin, String what, Throwable t) {
		print("[console] " + what + " in " + plugin.getName() + ": " + t);
		t.printStackTrace();
	}

	public File getWorldContainer() {
		return folder;
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Fixed at 20 here, rather than read from server settings.
	 */
	public int getMaxPlayers() {
		return 20;
	}

	// The player of that name, made (offline) the first time the name is seen.
	public CraftPlayer player(String name) {
		return players.computeIfAbsent(name, n -> new CraftPlayer(n, UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8))));
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
	}

	/**
	 * An exact match must agree in case, and a partial match is the first online player whose name
	 * starts with the text; Bukkit ignores case and takes the prefix match closest in length.
	 */
	public Player getPlayer(String name) {
		Player prefix = null;
		for (Player p : getOnlinePlayers()) {
			if (p.getName().equals(name)) {
				return p;
			}
			if (prefix == null && p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				prefix = p;
			}
		}
		return prefix;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return player(name);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElseGet(() -> new CraftPlayer(null, id));
	}

	public int broadcastMessage(String message) {
		getOnlinePlayers().forEach(p -> p.sendMessage(message));
		console.sendMessage(message);
		return getOnlinePlayers().size();
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (Throwable t) {
			report(command.getPlugin(), "Unhandled exception executing command '" + line + "'", t);
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
		return true;
	}

	/**
	 * The owner is ignored here, unlike Bukkit.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}
}
