// Stand-in for Vault's Economy: the balance calls the plug-in makes.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	double getBalance(OfflinePlayer player);

	void withdrawPlayer(OfflinePlayer player, double amount);

	void depositPlayer(OfflinePlayer player, double amount);
}
