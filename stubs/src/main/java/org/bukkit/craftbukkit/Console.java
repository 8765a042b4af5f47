// The stand-in server's start and console: loads the plugin jars or classes folders it is given, then acts out one
// console line at a time from standard input (see README); output goes out as one line each.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each line names an action, and for most actions the second word is a player, made offline when
 * first named; the action fires the event a real server would. Only cmd and chat honour
 * cancellation, and use, break and click change nothing in the world: the block stays and no items
 * move, with the outcome only printed.
 */
public class Console {

	public final Server server;

	// Starts a server in folder with the built-in Vault and ASkyBlock, then the plugins, and enables them.
	public Console(PrintStream out, File folder, String... plugins) throws Exception {
		server = new Server(out, folder);
		new ASkyBlockAPI();
		PluginManager manager = server.getPluginManager();
		manager.add(new Vault(), new PluginDescriptionFile(Collections.singletonMap("name", "Vault")), null);
		manager.add(new JavaPlugin(), new PluginDescriptionFile(Collections.singletonMap("name", "ASkyBlock")), null);
		for (String plugin : plugins) {
			manager.load(new File(plugin));
		}
		manager.enablePlugins();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"), new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			console.run(line);
		}
		console.run("stop");
	}

	// Starts a server in folder with one plugin, runs the lines and gives back all it printed: how tests drive a plugin.
	public static String run(File folder, String plugin, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Console console = new Console(new PrintStream(out, true, "UTF-8"), folder, plugin);
		for (String line : lines) {
			console.run(line);
		}
		return out.toString("UTF-8");
	}

	private static ItemStack item(String text, int amount) {
		String[] parts = text.split(":");
		return new ItemStack(Material.valueOf(parts[0]), amount, (short) (parts.length > 1 ? Integer.parseInt(parts[1]) : 0));
	}

	private static Block block(String text) {
		ItemStack item = item(text, 1);
		return new Block(item.getType(), (byte) item.getDurability());
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (!words[0].isEmpty() && !words[0].startsWith("#")) {
			try {
				run(words, line.trim());
			} catch (RuntimeException e) {
				server.print("[console] Cannot run '" + line.trim() + "': " + e);
			}
		}
	}

	private void run(String[] w, String line) {
		PluginManager events = server.getPluginManager();
		CraftPlayer p = w.length > 1 && !Arrays.asList("console", "mobdeath", "tick").contains(w[0]) ? server.player(w[1]) : null;
		String[] parts = line.split(" ", 3);
		String text = parts.length > 2 ? parts[2] : "";
		Location spawn = new Location(server.getWorlds().get(0));
		switch (w[0]) {
		case "join":
			p.online = true;
			p.getHandle().ping = w.length > 2 ? Integer.parseInt(w[2]) : 0;
			events.callEvent(new PlayerJoinEvent(p));
			break;
		case "quit":
			p.closeInventory();
			events.callEvent(new PlayerQuitEvent(p));
			p.online = false;
			break;
		case "op":
			p.op = true;
			break;
		case "perm":
			p.permissions.add(w[2]);
			break;
		case "give":
			p.getInventory().addItem(item(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1));
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			break;
		case "exp":
			p.setLevel(Integer.parseInt(w[2]));
			p.setExp(Float.parseFloat(w[3]));
			break;
		case "cmd":
			PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(p, "/" + text);
			events.callEvent(command);
			if (!command.isCancelled()) {
				server.dispatchCommand(p, command.getMessage().substring(1));
			}
			break;
		case "console":
			server.dispatchCommand(server.getConsoleSender(), line.split(" ", 2)[1]);
			break;
		case "chat":
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, text);
			events.callEvent(chat);
			if (!chat.isCancelled()) {
				server.getOnlinePlayers().forEach(o -> o.sendMessage("<" + p.getName() + "> " + chat.getMessage()));
			}
			break;
		case "use":
			Block clicked = w.length > 2 ? block(w[2]) : null;
			ItemStack hand = p.getItemInHand();
			events.callEvent(new PlayerInteractEvent(p, clicked == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
					hand.getType() == Material.AIR ? null : hand, clicked));
			if (clicked != null) {
				server.print("[block] " + clicked);
			}
			break;
		case "break":
			events.callEvent(new BlockBreakEvent(block(w[2]), p));
			break;
		case "mobdeath":
			List<ItemStack> drops = new ArrayList<>();
			for (int i = 2; i < w.length; i++) {
				drops.add(item(w[i], 1));
			}
			events.callEvent(new EntityDeathEvent(() -> spawn, EntityType.valueOf(w[1]), drops));
			drops.forEach(d -> spawn.getWorld().dropItemNaturally(spawn, d));
			break;
		case "kill":
			p.killer = w.length > 2 ? server.player(w[2]) : null;
			List<ItemStack> items = new ArrayList<>();
			// Only the 36 main slots are emptied and dropped, so worn armour stays on the player
			// and is not among the drops, unlike a real death.
			for (int i = 0; i < 36; i++) {
				if (p.getInventory().getItem(i) != null) {
					items.add(p.getInventory().getItem(i));
					p.getInventory().setItem(i, null);
				}
			}
			events.callEvent(new PlayerDeathEvent(p, items));
			items.forEach(d -> spawn.getWorld().dropItemNaturally(spawn, d));
			break;
		case "click":
			// Only the event's cancelled flag is reported; no item is moved whether or not the
			// click is allowed.
			if (p.getOpenInventory() != null) {
				InventoryClickEvent click = new InventoryClickEvent(p.getOpenInventory(), Integer.parseInt(w[2]));
				events.callEvent(click);
				server.print("[" + p.getName() + " click] " + (click.isCancelled() ? "cancelled" : "allowed"));
			}
			break;
		case "close":
			p.closeInventory();
			break;
		case "island":
			ASkyBlockAPI.getInstance().setIslandLevel(p.getUniqueId(), Integer.parseInt(w[2]));
			break;
		case "tick":
			for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
				server.getScheduler().tick();
			}
			break;
		case "show":
			show(p);
			break;
		case "recipes":
			server.recipes.forEach(r -> server.print("[recipe] " + r));
			break;
		case "stop":
			events.disablePlugins();
			break;
		default:
			server.print("[console] Unknown console line: " + line);
		}
	}

	private void show(CraftPlayer p) {
		String head = "[" + p.getName() + " show] ";
		PlayerInventory inventory = p.getInventory();
		server.print(head + "hand " + inventory.getHeldItemSlot());
		for (int i = 0; i < 36; i++) {
			if (inventory.getItem(i) != null) {
				server.print(head + "slot " + i + " " + inventory.getItem(i));
			}
		}
		server.print(head + "helmet " + inventory.getHelmet() + ", chestplate " + inventory.getChestplate()
				+ ", leggings " + inventory.getLeggings() + ", boots " + inventory.getBoots());
		if (p.getOpenInventory() != null) {
			Inventory top = p.getOpenInventory().getTopInventory();
			server.print(head + "open " + top.getTitle());
			for (int i = 0; i < top.getSize(); i++) {
				if (top.getItem(i) != null) {
					server.print(head + "open slot " + i + " " + top.getItem(i));
				}
			}
		}
		server.print(head + "balance " + server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(p));
		server.print(head + "level " + p.getLevel() + " " + p.getExp());
	}
}
