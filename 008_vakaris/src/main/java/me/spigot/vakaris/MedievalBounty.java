/*
 * Keeps a money bounty for each player UUID, loads it from the config's Bounties section on enable
 * and writes it back on disable. Players place or raise a bounty with /bounty set and pay for it
 * through the Vault economy. Whoever kills a player with a bounty gets the whole sum. /bounty list
 * opens a paged 54-slot chest built by list(), and click() handles its navigation by reading the
 * page numbers back from the paper item's lore. setupEconomy() must fill econ before any paid
 * bounty or payout runs.
 */
package me.spigot.vakaris;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MedievalBounty extends JavaPlugin implements Listener {
	
	/**
	 * Bounty amounts keyed by target UUID. An entry exists only while a bounty is active, because
	 * death() removes it when it pays out.
	 */
	Map<UUID, Double> bounties = new HashMap<>();
	/**
	 * Chat prefix reused by most messages.
	 */
	String prefix = "§b§l(!) ";
	/**
	 * Stays null until setupEconomy() finds a provider. death() and the paid branch of /bounty set
	 * call it directly.
	 */
	Economy econ = null;
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		getCommand("bounty").setExecutor(this);
		
		// Without an economy provider the plugin disables itself, since both placing bounties and
		// paying rewards go through econ.
		if(!setupEconomy()) {
			getServer().getConsoleSender().sendMessage(prefix + "§c§lSetupEconomy FAILED -- You need Vault AND an Economy Plugin for this plugin to work");
			getServer().getPluginManager().disablePlugin(this);
		}
		
		if(getConfig().isConfigurationSection("Bounties")) {
			for(String key : getConfig().getConfigurationSection("Bounties").getValues(false).keySet()) {
				// Each key under Bounties is parsed as a UUID string, and its value is the stored
				// amount.
				bounties.put(UUID.fromString(key), getConfig().getDouble("Bounties." + key));
			}
		}
	}
	
	public void onDisable() {
		// All old keys are cleared first, so bounties collected since loading do not stay in the
		// saved file; then only the current map is written.
		if(getConfig().isConfigurationSection("Bounties")) {
			for(String key : getConfig().getConfigurationSection("Bounties").getValues(false).keySet()) {
				getConfig().set("Bounties." + key, null);
			}
		}
		for(UUID uuid : bounties.keySet()) {
			getConfig().set("Bounties." + uuid.toString(), bounties.get(uuid));
		}
		
		saveConfig();
	}
	
	/**
	 * Returns true only when the Vault plugin is loaded and a non-null Economy service is
	 * registered.
	 */
	boolean setupEconomy() {
	    if (getServer().getPluginManager().getPlugin("Vault") == null) {
	        return false;
	    }
	    RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	    if (rsp == null) {
	        return false;
	    }
	    econ = rsp.getProvider();
	    return econ != null;
	}
	
	/**
	 * Accepts any text Double.parseDouble accepts, such as "1e3" (1000). "NaN" also passes here,
	 * but onCommand then rejects it because NaN >= 500 is false.
	 */
	boolean isDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		}catch(NumberFormatException e) {
			return false;
		}
	}
	
	@EventHandler
	public void click(InventoryClickEvent e) {
		// Clicks on empty slots or air are ignored before the title check.
		if(e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) return;
		
		// The list view is recognised only by the exact title that list() gives it.
		if(e.getInventory().getTitle().equals("§8Bounty List")) {
			// Cancelling stops players from taking the heads, panes or map items out of the view.
			e.setCancelled(true);
			
			// Each number is read as a single character of the lore line written in list().
			int page = Integer.parseInt(e.getInventory().getItem(49).getItemMeta().getLore().get(0).substring(2, 3));
			int pages = Integer.parseInt(e.getInventory().getItem(49).getItemMeta().getLore().get(0).substring(8, 9));
			// Slot 48 goes back only above page 1, and slot 50 goes forward only while pages
			// remain. Example: page 1 of 2 opens page 2.
			if(e.getRawSlot() == 48 && page > 1) {
				list((Player) e.getWhoClicked(), page - 1);
			}else if(e.getRawSlot() == 50 && pages > page) {
				list((Player) e.getWhoClicked(), page + 1);
			}
		}
	}
	
	@EventHandler
	public void death(PlayerDeathEvent e) {
		Player p = e.getEntity();
		
		// Only deaths caused by a player killer can pay out a bounty.
		if(p.getKiller() == null || !(p.getKiller() instanceof Player)) return;
		
		if(bounties.containsKey(p.getUniqueId())) {
			Player k = p.getKiller();
			double amt = bounties.get(p.getUniqueId());
			// The entry is removed before the deposit, so one death collects the bounty once and a
			// later death pays nothing.
			bounties.remove(p.getUniqueId());
			econ.depositPlayer(k, amt);
			getServer().broadcastMessage(prefix + "§3" + k.getName() + " §bkilled §3" + p.getName() +" §bfor their bounty of §6$" + NumberFormat.getNumberInstance().format(amt));
			k.sendMessage("§a§l+ $" + NumberFormat.getNumberInstance().format(amt));
		}
		
	}
	
	/**
	 * Opens the bounty list at the given page, 45 heads a page.
	 */
	void list(Player p, int page) {
		// This title must match the string click() compares against, or navigation stops working.
		Inventory inv = getServer().createInventory(null, 54, "§8Bounty List");
		
		// Heads of this page's 45 bounties fill the first empty slots from 0 upward. Rows 45-53
		// are reserved for the pane bar and navigation items placed after this loop.
		int n = 0;
		for(UUID uuid : bounties.keySet()) {
			// Entries are counted in HashMap iteration order. Example: for page 2, entries
			// numbered 45 to 89 are shown and the rest are skipped.
			if(n++ / 45 != page - 1) continue;
			OfflinePlayer pl = getServer().getOfflinePlayer(uuid);

			String status = pl.isOnline() ? "§a§lONLINE" : "§c§lOFFLINE";
			
			// firstEmpty() fills slots 0 to 44 in order, because the bar in slots 45 to 53 is
			// placed only after this loop.
			inv.setItem(inv.firstEmpty(), Util.createHead(pl.getName(), (pl.isOnline() ? "§a" : "§c") + "§l" + pl.getName() + "'s Bounty", "", "§3§l* §b§lAmount §7$" + NumberFormat.getNumberInstance().format(bounties.get(uuid)), "§3§l* §b§lStatus " + status, "", "§7§oKill this player to collect reward.", "" ));
			
		} 
		// The grey panes fill the whole bottom row, and slots 48 to 50 are then overwritten with
		// the navigation items.
		for(int i = 45; i < 54; i++) {
			inv.setItem(i, Util.createItem(Material.STAINED_GLASS_PANE, 1, 7, " "));
		}
		
		// The page count is size divided by 45, rounded up. For example, 45 bounties
		// give 1 page, 46 give 2, and 0 give 0. Slot 49 holds page and page count at
		// characters 2 and 8 of its first lore line, where click() reads them.
		int pages = (bounties.size() % 45 == 0) ? bounties.size() / 45 : (bounties.size() / 45) + 1;
		inv.setItem(48, Util.createItem(Material.EMPTY_MAP, "§b§l<- Previous Page", "§7View the previous page of bounties.", "§b§lPage §3" + page + " §b§lof §3" + pages));
		inv.setItem(49, Util.createItem(Material.PAPER, "§b§lPage", "§3" + page + " §7/ " + pages));
		inv.setItem(50, Util.createItem(Material.EMPTY_MAP, "§b§lNext Page ->", "§7View the next page of bounties.", "§b§lPage §3" + page + " §b§lof §3" + pages));
		
		p.openInventory(inv);
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if(command.getName().equals("bounty")) {
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("help")) {
					sender.sendMessage("§8§m------------------§8§l <§b§lBounty Help§8§l> §8§m------------------");
					sender.sendMessage(" §8» §3/bounty §bset §7<player> <amount> §f- Set a bounty on a player.");
					sender.sendMessage(" §8» §3/bounty §blist §f- List all players with a bounty.");
					sender.sendMessage(" §8» §3/bounty §bshow §7<player> §f- Show a player's bounty.");
					sender.sendMessage("§8§m--------------------------------------------------");
				}else if(args[0].equalsIgnoreCase("list") && sender instanceof Player) {
					list((Player) sender, 1);
				}else {
					// Re-enters onCommand with the single argument "help", so unknown words and
					// "list" sent from the console both show the help text.
					getServer().dispatchCommand(sender, "bounty help");
				}
			}else if(args.length == 2 && args[0].equalsIgnoreCase("show")) {
				// The player is looked up by name through getOfflinePlayer, so players who are
				// offline can also be checked.
				if(getServer().getOfflinePlayer(args[1]) != null && bounties.containsKey(getServer().getOfflinePlayer(args[1]).getUniqueId())) {
					String symbol = "§f$";
					
					sender.sendMessage("");
					sender.sendMessage("§3§l" + args[1] + "'s Bounty: " + symbol + NumberFormat.getNumberInstance().format(bounties.get(getServer().getOfflinePlayer(args[1]).getUniqueId())));
					sender.sendMessage("§7Use §b/bounty show [player] §7to lookup bounties.");
					sender.sendMessage("");
				}else {
					sender.sendMessage(prefix + "§3" + args[1] + " §bdoesn't have an active bounty.");
				}
			}else if(args.length == 3 && args[0].equalsIgnoreCase("set")) {
				
				if(args.length > 0) {
						// The target must be online on this server, found by getPlayer.
						if(getServer().getPlayer(args[1]) != null) {
							// The self-bounty check compares names without regard to case.
							if(!args[1].equalsIgnoreCase(sender.getName())) {
								Player target = getServer().getPlayer(args[1]);
								
								if(isDouble(args[2])) {
									double amount = Double.parseDouble(args[2]);
									// Accepted amounts run from 500 to 50,000,000 inclusive.
									// Example: 499 is refused and 500 is allowed.
									if(amount >= 500) {
										String symbol = "§3$";
										if(amount <= 50000000) {
											// Only player senders pay. A bounty set from the
											// console is added without any withdrawal.
											if(sender instanceof Player) {
												Player payer = (Player) sender;
												// The balance is checked first, and the withdrawal
												// response is then checked again before the bounty
												// changes.
												if(!econ.has(payer, amount)) {
													sender.sendMessage("§c§l(!) §cYou do not have enough money to place this bounty.");
													return true;
												}
												EconomyResponse response = econ.withdrawPlayer(payer, amount);
												if(response == null || !response.transactionSuccess()) {
													sender.sendMessage("§c§l(!) §cYou do not have enough money to place this bounty.");
													return true;
												}
											}
											// A new amount adds to an existing bounty. Example:
											// 1,000 plus a new 500 gives 1,500.
											if(bounties.containsKey(target.getUniqueId())) {
												bounties.put(target.getUniqueId(), bounties.get(target.getUniqueId()) + amount);
											}else {
												bounties.put(target.getUniqueId(), Double.parseDouble(args[2]));
											}
											
											sender.sendMessage(prefix + "§bYou have successfully set a bounty on §3" + target.getName());
											// Shows the amount just paid, not the new total of the
											// bounty.
											sender.sendMessage("§c§l- " + symbol + NumberFormat.getNumberInstance().format(Double.parseDouble(args[2])));
										}else {
											sender.sendMessage("§b§l(!) §bThe maximum bounty you can place is §3$50,000,00§b.");
										}
									}else {
										sender.sendMessage("§b§l(!) §bBounty must be greater than §3$500§b.");
									}
								}else {
									sender.sendMessage(prefix + "§3" + args[2] + " §bis not a valid amount.");
								}
								
							}else {
								sender.sendMessage("§c§l(!) §cYou may not put a bounty on your own heead.");
							}
						}else {
							sender.sendMessage("§c§l(!) §4" + args[1] + " §cis not locally online.");
						}
					}
			}else {
				sender.sendMessage("§8§m------------------§8§l <§b§lBounty Help§8§l> §8§m------------------");
				sender.sendMessage(" §8» §3/bounty §bset §7<player> <amount> §f- Set a bounty on a player.");
				sender.sendMessage(" §8» §3/bounty §blist §f- List all players with a bounty.");
				sender.sendMessage(" §8» §3/bounty §bshow §7<player> §f- Show a player's bounty.");
				sender.sendMessage("§8§m--------------------------------------------------");
			}
		}
		
		return true;
	}
}
