// Stand-in for the Paper server: one world named "world", the players who joined, the plug-ins, services and scheduler.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File folder) {
		this.folder = folder;
	}

	public File getFolder() {
		return folder;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** The player of that name, made on the first join and online again on each later one. */
	public Player join(String name) {
		Player player = players.computeIfAbsent(name, key -> new Player(key, world));
		player.setOnline(true);
		return player;
	}

	/** Every player who has joined, online or not. */
	public List<Player> getPlayers() {
		return new ArrayList<>(players.values());
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
