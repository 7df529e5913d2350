// Stand-in console that plays the Paper server: it loads the Vault stand-in and the plug-in of plugin.yml,
// then turns the commands read from standard input, one a line, into the server's events.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import net.kyori.adventure.text.Component;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerConsole {
	private static final Map<String, String> USAGE = Map.ofEntries(
			Map.entry("join", "join NAME MONEY"), Map.entry("op", "op NAME"), Map.entry("perm", "perm NAME PERMISSION"),
			Map.entry("sneak", "sneak NAME on|off"), Map.entry("give", "give NAME MATERIAL AMOUNT [DISPLAY NAME...]"),
			Map.entry("chest", "chest X Y Z [MATERIAL AMOUNT]..."), Map.entry("sign", "sign NAME X Y Z FACING L0|L1|L2|L3"),
			Map.entry("click", "click NAME X Y Z"), Map.entry("slot", "slot NAME N"), Map.entry("break", "break NAME X Y Z"),
			Map.entry("air", "air X Y Z"), Map.entry("tick", "tick N"), Map.entry("show", "show NAME"),
			Map.entry("block", "block X Y Z"), Map.entry("restart", "restart"));

	private final Server server;
	private final boolean vault;

	/** Makes the server in the folder and enables the Vault stand-in, when asked for, and the plug-in. */
	public ServerConsole(File folder, boolean vault) throws Exception {
		this.server = new Server(folder);
		this.vault = vault;
		Bukkit.setServer(server);
		enablePlugins();
	}

	public static void main(String[] args) throws Exception {
		String folder = "run";
		boolean vault = true;
		for (String arg : args) {
			if (arg.equals("--no-vault")) {
				vault = false;
			} else {
				folder = arg;
			}
		}
		ServerConsole console = new ServerConsole(new File(folder), vault);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			console.execute(line);
		}
	}

	public Server getServer() {
		return server;
	}

	private void enablePlugins() throws Exception {
		PluginManager manager = server.getPluginManager();
		if (vault) {
			manager.enablePlugin(manager.loadPlugin(new PluginDescriptionFile("Vault", Vault.class.getName())));
		}
		manager.enablePlugin(manager.loadPlugin(PluginDescriptionFile.fromClassPath()));
	}

	/** Runs one command line; a bad one prints a one-line usage error. */
	public void execute(String line) {
		String[] args = line.trim().split("\\s+");
		if (args[0].isEmpty() || args[0].startsWith("#")) {
			return;
		}
		try {
			run(args, line.trim());
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			System.out.println("usage: " + USAGE.getOrDefault(args[0], args[0]));
		} catch (IllegalArgumentException e) {
			System.out.println("error: " + e.getMessage());
		} catch (Exception e) {
			System.out.println("error: " + e);
		}
	}

	private void run(String[] args, String line) throws Exception {
		switch (args[0]) {
			// Unlike a Paper server, joining fires no join event, and the Vault balance is set to
			// MONEY by depositing the difference from the current one.
			case "join" -> {
				double money = Double.parseDouble(args[2]);
				Player player = server.join(args[1]);
				Economy economy = economy();
				if (economy != null) {
					economy.depositPlayer(player, money - economy.getBalance(player));
				}
				System.out.println(player.getName() + " joined");
			}
			case "op" -> player(args[1]).setOp(true);
			case "perm" -> player(args[1]).addPermission(args[2]);
			case "sneak" -> player(args[1]).setSneaking(args[2].equals("on"));
			case "give" -> {
				ItemStack item = new ItemStack(material(args[2]), Integer.parseInt(args[3]));
				if (args.length > 4) {
					ItemMeta meta = item.getItemMeta();
					meta.displayName(Component.text(String.join(" ", Arrays.copyOfRange(args, 4, args.length))));
					item.setItemMeta(meta);
				}
				player(args[1]).getInventory().addItem(item);
			}
			case "chest" -> {
				Block block = block(args, 1);
				block.setType(Material.CHEST);
				Inventory inventory = ((Chest) block.getState()).getBlockInventory();
				for (int i = 4; i < args.length; i += 2) {
					inventory.setItem((i - 4) / 2, new ItemStack(material(args[i]), Integer.parseInt(args[i + 1])));
				}
			}
			case "sign" -> {
				Player player = player(args[1]);
				Block block = block(args, 2);
				BlockFace facing = BlockFace.valueOf(args[5].toUpperCase(Locale.ROOT));
				String text = line.split("\\s+", 7)[6];
				List<Component> lines = new ArrayList<>();
				for (String part : (text + "|||").split("\\|", -1)) {
					if (lines.size() < 4) {
						lines.add(Component.text(part));
					}
				}
				// Placing and writing happen in one step here. On a server the sign is placed
				// first and the change event comes once the text is done. A cancelled event leaves
				// the sign placed but blank.
				block.setType(Material.OAK_WALL_SIGN);
				block.setFacing(facing);
				SignChangeEvent event = new SignChangeEvent(block, player, lines);
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					Sign sign = (Sign) block.getState();
					for (int i = 0; i < 4; i++) {
						sign.line(i, event.line(i));
					}
					sign.update();
				}
			}
			// Only a right click on the block is fired, with no held item, hand or face, unlike a
			// server's interact event.
			case "click" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player(args[1]), Action.RIGHT_CLICK_BLOCK, block(args, 2)));
			case "slot" -> {
				Player player = player(args[1]);
				InventoryView view = player.getOpenInventory();
				int slot = Integer.parseInt(args[2]);
				if (view == null) {
					throw new IllegalArgumentException(player.getName() + " has no open view");
				}
				if (slot < 0 || slot >= view.getTopInventory().getSize() + view.getBottomInventory().getSize()) {
					throw new IndexOutOfBoundsException();
				}
				// No items move here, cancelled or not, unlike on a server; only the cancel flag
				// is printed.
				InventoryClickEvent event = new InventoryClickEvent(view, slot);
				server.getPluginManager().callEvent(event);
				System.out.println("slot " + slot + (event.isCancelled() ? " click cancelled" : " click not cancelled"));
			}
			case "break" -> {
				Block block = block(args, 2);
				BlockBreakEvent event = new BlockBreakEvent(block, player(args[1]));
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					// Breaking drops nothing, and a chest's contents vanish with it, where a
					// server would drop them.
					block.setType(Material.AIR);
				}
				System.out.println("break " + (event.isCancelled() ? "cancelled" : "done"));
			}
			case "air" -> block(args, 1).setType(Material.AIR);
			case "tick" -> {
				for (int i = Integer.parseInt(args[1]); i > 0; i--) {
					// Scheduled tasks advance only through this command, while a server ticks on
					// its own twenty times a second.
					server.getScheduler().tick();
				}
			}
			case "show" -> show(player(args[1]));
			case "block" -> {
				Block block = block(args, 1);
				System.out.println("block " + block.getX() + " " + block.getY() + " " + block.getZ() + ": " + block.getType());
				if (block.getState() instanceof Sign sign) {
					for (int i = 0; i < 4; i++) {
						System.out.println("  line " + i + ": " + Bukkit.plain(sign.line(i)));
					}
				}
				if (block.getState() instanceof Chest chest) {
					printItems("  ", chest.getBlockInventory());
				}
			}
			case "restart" -> {
				// The world, blocks and players are kept, unlike a real restart.
				for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
					server.getPluginManager().disablePlugin(plugin);
				}
				enablePlugins();
			}
			default -> throw new IllegalArgumentException("unknown command " + args[0] + "; commands: " + String.join(" ", new TreeSet<>(USAGE.keySet())));
		}
	}

	private void show(Player player) {
		Economy economy = economy();
		System.out.println(player.getName() + ": " + (player.isOnline() ? "online" : "offline") + ", balance "
				+ (economy == null ? "-" : economy.getBalance(player)));
		printItems("  inventory ", player.getInventory());
		InventoryView view = player.getOpenInventory();
		if (view != null) {
			System.out.println("  view: " + Bukkit.plain(view.title()));
			printItems("  view ", view.getTopInventory());
		}
	}

	private static void printItems(String prefix, Inventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				System.out.println(prefix + "slot " + i + ": " + item.getAmount() + "x " + item.getType()
						+ (meta.hasDisplayName() ? " \"" + Bukkit.plain(meta.displayName()) + "\"" : "")
						+ (meta.hasLore() ? " " + meta.lore().stream().map(Bukkit::plain).toList() : ""));
			}
		}
	}

	private Economy economy() {
		RegisteredServiceProvider<Economy> registration = server.getServicesManager().getRegistration(Economy.class);
		return registration == null ? null : registration.getProvider();
	}

	private Player player(String name) {
		return server.getPlayers().stream().filter(player -> player.getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no player " + name + " has joined"));
	}

	private Material material(String name) {
		Material material = Material.matchMaterial(name);
		if (material == null) {
			throw new IllegalArgumentException("unknown material " + name);
		}
		return material;
	}

	private Block block(String[] args, int from) {
		return server.getWorld("world").getBlockAt(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
	}
}
