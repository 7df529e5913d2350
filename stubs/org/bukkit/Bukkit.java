// Stand-in for the Paper API's Bukkit: static access to the one running stand-in server.
package org.bukkit;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	/** An online player, or null. */
	public static Player getPlayer(UUID uuid) {
		for (Player player : server.getPlayers()) {
			if (player.isOnline() && player.getUniqueId().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	/** Any player who has joined; a player never seen has no name. */
	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (Player player : server.getPlayers()) {
			if (player.getUniqueId().equals(uuid)) {
				return player;
			}
		}
		return new OfflinePlayer(null, uuid);
	}

	public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
		return new Inventory(size, title);
	}

	/** Sends the message to every online player and the console. */
	public static void broadcast(Component message) {
		broadcast(message, null);
	}

	/** Sends the message to the online players holding the permission, and the console, which holds all. */
	public static void broadcast(Component message, String permission) {
		for (Player player : server.getPlayers()) {
			if (player.isOnline() && (permission == null || player.hasPermission(permission))) {
				player.sendMessage(plain(message));
			}
		}
		getConsoleSender().sendMessage(plain(message));
	}

	/** Stand-in helper: the text of a component and its children. */
	public static String plain(Component component) {
		StringBuilder text = new StringBuilder(component instanceof TextComponent textComponent ? textComponent.content() : "");
		component.children().forEach(child -> text.append(plain(child)));
		return text.toString();
	}

	/** Stand-in helper: a message without its colour codes, as a console shows it. */
	public static String stripColors(String message) {
		return message.replaceAll("§.", "");
	}
}
