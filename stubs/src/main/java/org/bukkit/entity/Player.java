// Stand-in for Bukkit's Player, as a class holding a player's state on the stand-in server; CraftPlayer is the one the server creates.
package org.bukkit.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

/**
 * Keeps a player's state in fields the console sets directly; unlike Bukkit's Player it is a
 * class, and most actions are only printed.
 */
public abstract class Player implements HumanEntity, OfflinePlayer, CommandSender {

	private final String name;
	private final UUID id;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
	private InventoryView view;
	private int level;
	private float exp;
	// Set by the server: whether the player is online, an op, the permissions granted and the last killer.
	public boolean online, op;
	public final Set<String> permissions = new HashSet<>();
	public Player killer;

	protected Player(String name, UUID id) {
		this.name = name;
		this.id = id;
	}

	private void print(String kind, Object what) {
		Bukkit.getServer().print("[" + name + kind + "] " + what);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		print("", message);
	}

	public void sendTitle(String title, String subtitle) {
		print(" title", title + " | " + subtitle);
	}

	/**
	 * The effect is printed, never applied, and force is ignored.
	 */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		print(" effect", effect);
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print(" sound", sound);
	}

	/**
	 * Does nothing here, whereas Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public Player getKiller() {
		return killer;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	@Override
	public Location getLocation() {
		return new Location(Bukkit.getServer().getWorlds().get(0));
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(inventory, this);
		inventory.getViewers().add(this);
		return view;
	}

	// The close event fires while this player still views the inventory.
	@Override
	public void closeInventory() {
		if (view != null) {
			InventoryView closing = view;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
			closing.getTopInventory().getViewers().remove(this);
			if (view == closing) {
				view = null;
			}
		}
	}

	/**
	 * One value is kept per key, whatever plugin sets it, and removeMetadata ignores its owner;
	 * Bukkit keeps one value per plugin and removes only the owner's.
	 */
	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public List<FixedMetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? Collections.singletonList(metadata.get(key)) : Collections.emptyList();
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	@Override
	public void removeMetadata(String key, JavaPlugin owner) {
		metadata.remove(key);
	}
}
