// Stand-in for the Vault plug-in: registers an economy that keeps the balances by UUID in memory.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {
	private static final Map<UUID, Double> BALANCES = new HashMap<>();

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, this, this);
	}

	@Override
	public double getBalance(OfflinePlayer player) {
		return BALANCES.getOrDefault(player.getUniqueId(), 0.0);
	}

	@Override
	public void withdrawPlayer(OfflinePlayer player, double amount) {
		// Never refuses, so balances may go negative; Vault's withdrawPlayer returns an
		// EconomyResponse that can report failure.
		BALANCES.put(player.getUniqueId(), getBalance(player) - amount);
	}

	@Override
	public void depositPlayer(OfflinePlayer player, double amount) {
		BALANCES.put(player.getUniqueId(), getBalance(player) + amount);
	}
}
