// Stand-in for Vault with an economy plugin: the server's built-in "Vault", whose Economy keeps balances from 0.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Real Vault implements no Economy itself and only bridges to one. Here the plugin keeps balances
 * in memory.
 */
public class Vault extends JavaPlugin implements Economy {

	private final Map<UUID, Double> balances = new HashMap<>();

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, this);
	}

	@Override
	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	@Override
	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (!has(player, amount)) {
			return new EconomyResponse(false);
		}
		balances.put(player.getUniqueId(), getBalance(player) - amount);
		return new EconomyResponse(true);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) + amount);
		return new EconomyResponse(true);
	}
}
