/*
 * Runs a two-player item trade in one shared 36-slot chest view. The /trade command records
 * requests per requester and expires them after a delay. On accept it opens one inventory to both
 * players, tagging the accepter with side metadata "left" and the requester with "right". Click
 * events then move items between each player's own inventory and their side's offer slots, and
 * toggle the accept buttons in slots 3 and 5; when both show accepted, each player receives the
 * other side's items. Cancelling through slot 4 or closing the view returns each offer to its
 * owner, and every ending path clears both markers before closing views.
 */
package me.spigot.vakaris;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PvPingTrade extends JavaPlugin implements Listener {
	
	// Offer slots of each side in the shared trade inventory
	List<Integer> right = new ArrayList<Integer>(Arrays.asList(6,7,8,14,15,16,17,23,24,25,26,32,33,34,35));
	List<Integer> left = new ArrayList<Integer>(Arrays.asList(0,1,2,9,10,11,12,18,19,20,21,27,28,29,30));
	/**
	 * Maps each player who used /trade to the players they have asked and not yet been answered
	 * by; entries leave the list on accept, deny or expiry, and a name is never added twice
	 * because duplicates are refused.
	 */
	Map<Player,List<Player>> request = new HashMap<Player,List<Player>>();
	/**
	 * Prepended to each message the plugin sends.
	 */
	String prefix = "";
	/**
	 * Registers this plugin as its own listener, so invClose and invClick receive events.
	 */
	public void onEnable(){
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	/**
	 * For each player still marked with a side, closes the shared trade view for every viewer of
	 * it and clears their side marker.
	 */
	public void onDisable(){
		for(Player p : Bukkit.getOnlinePlayers()){
			if(p.hasMetadata("side")){
				for(HumanEntity pl : p.getOpenInventory().getTopInventory().getViewers()){
					pl.closeInventory();
					pl.removeMetadata("side", this);
				}
			}
		}
	}
	/**
	 * Handles a trade that ends by closing the view: each offer goes back to its owner, the
	 * partner is told and their view is closed too.
	 */
	@EventHandler
	public void invClose(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		// Only the trade view counts: the view that opening it closes is left alone. Both players
		// view the same Inventory, so the partner is whichever viewer is not p. If no partner is
		// found, p's metadata stays set and nothing is returned.
		if(p.hasMetadata("side") && e.getInventory().getTitle().equals("§8§lTRADE")){
			Inventory inv = e.getInventory();
			// Only "left" and "right" are ever stored here, so false means the right side.
			boolean pLeft = p.getMetadata("side").get(0).asString().equals("left");
			Player pl = null;
			for(HumanEntity player : inv.getViewers()){
				if(!p.equals(player)){
					pl = (Player) player;
				}
			}
			if(pl==null){
				p.sendMessage(prefix+"§c§l[!] §cPlayer is not valid... Error has occured");
				return;
			}
			// Markers are cleared before the partner's view is closed below, so the close event
			// that pl.closeInventory fires fails the side check and does not hand the items out a
			// second time.
			p.removeMetadata("side", this);
			pl.removeMetadata("side", this);
			// Each side gets back its own offer: left slots go to the left player and right slots
			// go to the right player. Items that do not fit are dropped at the player's feet.
			if(pLeft){
				for(Integer i : left){
					if(inv.getItem(i)!=null){
						Utils.give(p, inv.getItem(i));
					}
				}
				for(Integer i : right){
					if(inv.getItem(i)!=null){
						Utils.give(pl, inv.getItem(i));
					}
				}
			}else{
				for(Integer i : left){
					if(inv.getItem(i)!=null){
						Utils.give(pl, inv.getItem(i));
					}
				}
				for(Integer i : right){
					if(inv.getItem(i)!=null){
						Utils.give(p, inv.getItem(i));
					}
				}
			}
			Player p2 = pl;
			// Runs after the current event has finished, to resend both players' inventories so
			// the clients show the returned items.
			new BukkitRunnable(){
				public void run() {
			p.updateInventory();
			p2.updateInventory();
				}
			}.runTaskLater(this, 0L);
			pl.sendMessage(prefix+"§e"+p.getName()+" §7has denied the trade");
			pl.closeInventory();
		}
	}
	/**
	 * Cancels every click in the trade view and applies it by hand: slot 4 cancels, slots 3 and 5
	 * toggle accept for their own side only, a click in the player's own inventory offers the
	 * item, and a click in the player's own offer slots takes it back. Clicks on the partner's
	 * slots, the dividers or the other side's button change nothing.
	 */
	@EventHandler
	public void invClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// Clicks on empty slots return early; in the trade view they are cancelled first, so no
		// item is placed into an offer.
		if(e.getCurrentItem()==null||e.getCurrentItem().getType().equals(Material.AIR)){
			if(p.hasMetadata("side") && e.getInventory().getTitle().equals("§8§lTRADE")) e.setCancelled(true);
			return;
		}
		if(p.hasMetadata("side") && e.getInventory().getTitle().equals("§8§lTRADE")){
			Inventory inv = e.getInventory();
			boolean pLeft = p.getMetadata("side").get(0).asString().equals("left");
			Player pl = null;
			for(HumanEntity player : inv.getViewers()){
				if(!p.equals(player)){
					pl = (Player) player;
				}
			}
			if(pl==null){
				p.sendMessage(prefix+"§c§l[!] §cPlayer is not valid... Error has occured");
				e.setCancelled(true);
				return;
			}
			// Cancel button: the same return of offers as in invClose, with the markers cleared
			// first so the two closeInventory calls below do not run invClose's return again.
			if(e.getRawSlot()==4){
				p.removeMetadata("side", this);
				pl.removeMetadata("side", this);
				if(pLeft){
					for(Integer i : left){
						if(inv.getItem(i)!=null){
							Utils.give(p, inv.getItem(i));
						}
					}
					for(Integer i : right){
						if(inv.getItem(i)!=null){
							Utils.give(pl, inv.getItem(i));
						}
					}
				}else{
					for(Integer i : left){
						if(inv.getItem(i)!=null){
							Utils.give(pl, inv.getItem(i));
						}
					}
					for(Integer i : right){
						if(inv.getItem(i)!=null){
							Utils.give(p, inv.getItem(i));
						}
					}
				}
				pl.sendMessage(prefix+"§c§l(*) §7"+p.getName()+" §chas denied the trade offer");
				pl.closeInventory();
				p.closeInventory();
				Player p2 = pl;
				new BukkitRunnable(){
					public void run() {
				p.updateInventory();
				p2.updateInventory();
					}
				}.runTaskLater(this, 0L);
			}else if(e.getRawSlot()==3 && pLeft){
				if(e.getCurrentItem().getDurability()==1){
					inv.setItem(3, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 5, "§6§lUNDO ACCEPT", "§2* §7Click to no longer accept the trade"));
					if(inv.getItem(5).getDurability()==5){
						// Completion swaps the offers: left slots go to pl, the right player, and
						// right slots go to p.
						for(Integer i : left){
							if(inv.getItem(i)!=null){
								Utils.give(pl, inv.getItem(i));
							}
						}
						for(Integer i : right){
							if(inv.getItem(i)!=null){
								Utils.give(p, inv.getItem(i));
							}
						}
						// Cleared before closing, as with cancel, so invClose does not give the
						// offers back as well.
						p.removeMetadata("side", this);
						pl.removeMetadata("side", this);
						p.closeInventory();
						pl.closeInventory();
						Player p2 = pl;
						new BukkitRunnable(){
							public void run() {
							p.updateInventory();
							p2.updateInventory();
							}
						}.runTaskLater(this, 0L);
						p.sendMessage(prefix+"§aAccepted trade with §e"+pl.getName());
						pl.sendMessage(prefix+"§aAccepted trade with §e"+p.getName());
					}
				}else{
					// Clicking while accepted undoes it by restoring the not-accepted pane.
					inv.setItem(3, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				}
			}else if(e.getRawSlot()==5 && !pLeft){
				if(e.getCurrentItem().getDurability()==1){
					inv.setItem(5, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 5, "§6§lUNDO ACCEPT", "§2* §7Click to no longer accept the trade"));
					if(inv.getItem(3).getDurability()==5){
						for(Integer i : left){
							if(inv.getItem(i)!=null){
								Utils.give(p, inv.getItem(i));
							}
						}
						for(Integer i : right){
							if(inv.getItem(i)!=null){
								Utils.give(pl, inv.getItem(i));
							}
						}
						p.removeMetadata("side", this);
						pl.removeMetadata("side", this);
						p.closeInventory();
						pl.closeInventory();
						p.sendMessage(prefix+"§aAccepted trade with §e"+pl.getName());
						pl.sendMessage(prefix+"§aAccepted trade with §e"+p.getName());
						Player p2 = pl;
						new BukkitRunnable(){
							public void run() {
							p.updateInventory();
							p2.updateInventory();
							}
						}.runTaskLater(this, 0L);
					}
				}else{
					inv.setItem(5, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				}
			}else if(e.getRawSlot()>=36){
				inv.setItem(3, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				inv.setItem(5, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				boolean done = false;
				if(pLeft){
					for(Integer i : left){
						if(inv.getItem(i)==null){
							inv.setItem(i, e.getCurrentItem());
							done = true;
							break;
						}
					}
				}else{
					for(Integer i : right){
						if(inv.getItem(i)==null){
							inv.setItem(i, e.getCurrentItem());
							done = true;
							break;
						}
					}
				}
				// With no empty offer slot the item stays where it was, though the buttons are
				// still reset.
				if(done)e.setCurrentItem(new ItemStack(Material.AIR));
			}else if(left.contains(e.getRawSlot()) && pLeft){
				inv.setItem(3, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				inv.setItem(5, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				Utils.give(p, e.getCurrentItem());
				e.setCurrentItem(new ItemStack(Material.AIR));
			}else if(right.contains(e.getRawSlot()) && !pLeft){
				inv.setItem(3, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				inv.setItem(5, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				Utils.give(p, e.getCurrentItem());
				e.setCurrentItem(new ItemStack(Material.AIR));
			}
			// Cancelled in every case, so the client never moves items itself; all moves above go
			// through setItem and Utils.give.
			e.setCancelled(true);
		}
	}
	/**
	 * Handles /trade <player>, /trade accept|deny <player> and /trade send <player>, only for
	 * players; it returns true in every case, so wrong usage is answered by the usage messages
	 * instead of the server's.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if(label.equalsIgnoreCase("trade") && sender instanceof Player){	
			Player p = (Player) sender;
			// Each player who runs the command gets a request list, so request.get(p) below and in
			// the expiry task never returns null for the sender.
			if(!request.containsKey(p)){
				request.put(p, new ArrayList<Player>());
			}
			// getPlayer may match by partial name. A request to yourself gets the usage text.
			if(args.length==1 && getServer().getPlayer(args[0])!=null && getServer().getPlayer(args[0])!=p){
				Player pl = getServer().getPlayer(args[0]);
				if(request.get(p).contains(pl)){
					p.sendMessage(prefix+"§7You have already requested that player to trade!");
					return true;
				}	
				request.get(p).add(pl);
				p.sendMessage(prefix+"§a§l[!] §aYou have requested §7"+pl.getName()+" §ato trade.");
				pl.sendMessage(prefix+"§e"+p.getName()+" §7has requested you to trade");
				pl.sendMessage(prefix+"§7Use §b/trade accept/deny "+p.getName()+" §7to answer");
				// Expires the request after 2400 ticks, two minutes at the normal 20 ticks per
				// second, unless it was accepted or denied first.
				new BukkitRunnable(){
					public void run(){
				if(request.get(p).contains(pl)){
					p.sendMessage(prefix+"§7Your trade request to §e"+pl.getName()+" §7has expired");
					request.get(p).remove(pl);
				}
					}
				}.runTaskLater(this, 2400L);
			}else if(args.length==2 && args[0].equalsIgnoreCase("accept")){
				// The named player must have a request list containing p; otherwise p gets the
				// same message whether the name is offline or never asked.
				if(getServer().getPlayer(args[1])==null || !request.containsKey(getServer().getPlayer(args[1])) || !request.get(getServer().getPlayer(args[1])).contains(p)){
					p.sendMessage(prefix+"§7That player has not requested to trade you");
					return true;
				}	
				Player pl = getServer().getPlayer(args[1]);
				// Either player already marked means a live trade, so a second one is refused.
				if(p.hasMetadata("side") || pl.hasMetadata("side")){
					p.sendMessage(prefix+"§7That player is already trading someone");
					return true;
				}
				request.get(pl).remove(p);
				// Row 0 holds the left accept button at 3, cancel at 4 and the right accept button
				// at 5; both accept panes start at durability 1, the not-accepted state.
				Inventory inv = Bukkit.createInventory(null, 36, "§8§lTRADE");
				inv.setItem(3, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				inv.setItem(4, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 14, "§c§lCANCEL TRADE", "§2* §7Click to close Inventory"));
				inv.setItem(5, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 1, "§a§lACCEPT TRADE", "§2* §7Click to accept trade"));
				// Fills the divider column under the cancel button: i takes 13, 22 and 31, then
				// stops at 40.
				for(int i = 13;i<36;i+=9){
					inv.setItem(i, Utils.createItem(Material.STAINED_GLASS_PANE, 1, 15, " "));
				}
				// The accepter takes the left side and the requester the right.
				p.setMetadata("side", new FixedMetadataValue(this, "left"));
				pl.setMetadata("side", new FixedMetadataValue(this, "right"));
				p.openInventory(inv);
				pl.openInventory(inv);
				
			}else if(args.length==2 && args[0].equalsIgnoreCase("deny")){
				if(getServer().getPlayer(args[1])==null || !request.containsKey(getServer().getPlayer(args[1])) || !request.get(getServer().getPlayer(args[1])).contains(p)){
					p.sendMessage(prefix+"§7That player has not requested to trade you");
					return true;
				}
				Player pl = getServer().getPlayer(args[1]);
				// Removing the request also keeps its expiry task silent, since the task only
				// reports requests still in the list.
				request.get(pl).remove(p);
				p.sendMessage(prefix+"§7You have denied §e"+pl.getName()+"'s"+" §7trade request");
				pl.sendMessage(prefix+"§e"+p.getName()+" §7has denied your trade request");
			}else if(args.length==2 && args[0].equalsIgnoreCase("send") && getServer().getPlayer(args[1])!=null){
				p.performCommand("trade "+args[1]);
			}else{
				p.sendMessage(prefix+"§7Use §b/trade <player> §7to trade someone");
				p.sendMessage(prefix+"§7Use §b/trade accept/deny <player> §7to answer a trade offer");
			}	
		}
		return true;		
	}
}
