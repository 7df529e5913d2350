// Stand-in for the Paper API's Player: messages go to standard output under the player's name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends OfflinePlayer implements HumanEntity {
	private final World world;
	private final Inventory inventory = new Inventory(36, null);
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private boolean sneaking;
	private boolean online = true;
	private InventoryView view;

	/** The UUID is made from the name as an offline-mode server makes it. */
	public Player(String name, World world) {
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		this.world = world;
	}

	@Override
	public World getWorld() {
		return world;
	}

	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + Bukkit.stripColors(message));
	}

	public boolean hasPermission(String permission) {
		// An op holds every permission here, while in Bukkit op grants only the permissions whose
		// default allows ops.
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	@Override
	public InventoryView openInventory(Inventory top) {
		InventoryView opened = new InventoryView(this, top);
		// A cancelled open event is ignored and the view still opens, whereas Bukkit leaves it
		// closed and returns null.
		Bukkit.getPluginManager().callEvent(new InventoryOpenEvent(opened));
		view = opened;
		return opened;
	}

	/** As the vanilla server does, a message holding '§' gets the player kicked. */
	public void chat(String message) {
		if (message.contains("§")) {
			kick(Component.text("Illegal characters in chat"), PlayerKickEvent.Cause.ILLEGAL_CHARACTERS);
		} else {
			Bukkit.broadcast(Component.text("<" + getName() + "> " + message));
		}
	}

	public void kick(Component reason) {
		kick(reason, PlayerKickEvent.Cause.PLUGIN);
	}

	public void kick(Component reason, PlayerKickEvent.Cause cause) {
		// No PlayerKickEvent is fired here, unlike Paper.
		online = false;
		view = null;
		System.out.println(getName() + " was kicked (" + cause + "): " + Bukkit.plain(reason));
	}
}
