/*
 * Tests the inventory menus that open when a sneaking player right-clicks a shop sign. Another
 * player gets a view of the chest's stock in which clicks are cancelled, while the owner gets an
 * options menu whose blocks switch the shop type and open sub-menus for count, item, price and
 * profit cap. Each change is checked in Shops.yml on disk, on the sign and in the menu's items.
 * The fixture is one buy shop at 0 64 0 selling 16 diamonds for 5, with a chest at 0 64 1 holding
 * a diamond, 25 stones and 7 bread in its 27 slots.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenuTest extends ConsoleTest {
	/**
	 * Shops are keyed in Shops.yml by Shop# and the sign's x;y;z, and the menu titles start with
	 * the same key.
	 */
	static final String SHOP = "Shop#0;64;0";

	/**
	 * Both players are made sneaking before any click, so clicks open menus rather than trading as
	 * in TradeTest; only the output of the extra commands is returned.
	 */
	String begin(String... more) throws Exception {
		start("join Alice 100", "join Bob 100", "chest 0 64 1 DIAMOND 1" + " STONE 1".repeat(25) + " BREAD 7",
				"sign Alice 0 64 0 north [Buy]|16|5|diamond", "sneak Alice on", "sneak Bob on");
		return run(more);
	}

	Inventory top(String name) {
		return player(name).getOpenInventory().getTopInventory();
	}

	String title(String name) {
		return Bukkit.plain(player(name).getOpenInventory().title());
	}

	/**
	 * Gives the material and display name, colour codes kept, of a slot in the open top inventory;
	 * an empty slot throws a NullPointerException.
	 */
	String itemName(String name, int slot) {
		ItemStack item = top(name).getItem(slot);
		return item.getType() + " " + Bukkit.plain(item.getItemMeta().displayName());
	}

	/**
	 * Reads Shops.yml from disk each time, so every check proves the change was saved and not only
	 * held in memory.
	 */
	YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(file(folder, "Shops.yml"));
	}

	@Test
	void othersSeeTheWholeStockAndCannotTakeIt() throws Exception {
		// Slots 9, 35 and 0 of the view and slot 45, the first slot of the player's own inventory
		// below the 45-slot view, are clicked, and no click may go through.
		String out = begin("click Bob 0 64 0", "slot Bob 9", "slot Bob 35", "slot Bob 0", "give Bob cobblestone 1", "slot Bob 45");
		assertEquals(SHOP, title("Bob"));
		assertEquals(45, top("Bob").getSize());
		// The first and last rows are panes, and the chest's 27 slots fill slots 9 to 35, so chest
		// slot 0 shows at 9 and the bread in chest slot 26 at 35.
		for (int slot : new int[] { 0, 8, 36, 44 }) {
			assertEquals(Material.BLACK_STAINED_GLASS_PANE, top("Bob").getItem(slot).getType());
		}
		assertTrue(Bukkit.plain(top("Bob").getItem(4).getItemMeta().lore().get(1)).contains("I__T__E__M"));
		assertEquals(new ItemStack(Material.DIAMOND), top("Bob").getItem(9));
		assertEquals(new ItemStack(Material.BREAD, 7), top("Bob").getItem(35));
		assertFalse(out.contains("not cancelled"), out);
	}

	@Test
	void theOwnerGetsTheOptions() throws Exception {
		begin("click Alice 0 64 0");
		// The owner's title is the shop key plus " | Options": slot 10 shows the type, 11 the
		// count, 13 the item, 15 the price and 16 the cap, with a barrier at 12.
		assertEquals(SHOP + " | Options", title("Alice"));
		assertEquals("GOLD_BLOCK §eShop-Type: Buy", itemName("Alice", 10));
		assertEquals("DEEPSLATE §aAnzahl verändern", itemName("Alice", 11));
		assertEquals("STICK §aItem verändern", itemName("Alice", 13));
		assertEquals("GOLD_INGOT §aPreis verändern", itemName("Alice", 15));
		assertEquals("DIAMOND §aMaximale Einnahmen verändern", itemName("Alice", 16));
		assertEquals(Material.BARRIER, top("Alice").getItem(12).getType());
		assertEquals(Material.BLACK_STAINED_GLASS_PANE, top("Alice").getItem(26).getType());
		// Clicks on a pane and on the barrier are cancelled too, and the exact match shows they
		// send the owner no message.
		String out = run("slot Alice 0", "slot Alice 12");
		assertEquals("slot 0 click cancelled\nslot 12 click cancelled\n", out);
	}

	@Test
	void theTypeBlockSwitchesBuyAndSell() throws Exception {
		// Each click on slot 10 flips the type, saves it, relabels the sign's first line and swaps
		// the gold block for an iron block.
		begin("click Alice 0 64 0", "slot Alice 10");
		assertEquals("Sell", saved().getString(SHOP + ".type"));
		assertEquals("§a[Sell]", line(0, 64, 0, 0));
		assertEquals("IRON_BLOCK §fShop-Type: Sell", itemName("Alice", 10));

		run("slot Alice 10");
		assertEquals("Buy", saved().getString(SHOP + ".type"));
		assertEquals("§a[Buy]", line(0, 64, 0, 0));

		// An admin shop keeps its admin label while flipping, so [AdminBuy] becomes [AdminSell].
		run("op Alice", "sign Alice 2 64 0 north [AdminBuy]|1|1|stone", "click Alice 2 64 0", "slot Alice 10");
		assertEquals("§e[AdminSell]", line(2, 64, 0, 0));
	}

	@Test
	void theCountMenuChangesTheCountButNotBelowOne() throws Exception {
		List<Integer> counts = new ArrayList<>();
		String out = begin("click Alice 0 64 0", "slot Alice 11");
		assertEquals(SHOP + " | Wähle Anzahl", title("Alice"));
		// Starting at 16, slots 10 and 11 add 1 and 10 (17, 27), 12 takes 27 to 54 and 14 brings
		// it back to 27, 15 and 16 take 10 and 1 (17, 16), then two more takes of 10 give 6 and
		// then 1 instead of -4.
		for (int slot : new int[] { 10, 11, 12, 14, 15, 16, 15, 15 }) {
			out = run("slot Alice " + slot);
			counts.add(saved().getInt(SHOP + ".count"));
		}
		assertEquals(List.of(17, 27, 54, 27, 17, 16, 6, 1), counts);
		// Only the output of the last click is kept, so the message checked is the one for the
		// final count of 1.
		assertTrue(out.contains("[Alice] [ShopSystem] You changed the count of the Items you want to sell or buy in\n your shop to 1x!"), out);
		assertTrue(itemName("Alice", 13).endsWith("§7Geradige Anzahl: (§f1x§7)"));
		// The sign's second line follows the count, written as count, x and the item name.
		assertEquals("§21x diamond", line(0, 64, 0, 1));
	}

	@Test
	void thePriceMenuChangesThePriceButNotBelowZero() throws Exception {
		List<Double> prices = new ArrayList<>();
		String out = begin("click Alice 0 64 0", "slot Alice 15");
		assertEquals(SHOP + " | Wähle Preis", title("Alice"));
		// Starting at 5, slots 10 and 11 add 1 and 10 (6, 16), 12 takes 16 to 32 and 14 brings it
		// back to 16, 15 and 16 take 10 and 1 (6, 5), and a last take of 10 stops at 0 instead of
		// -5.
		for (int slot : new int[] { 10, 11, 12, 14, 15, 16, 15 }) {
			out = run("slot Alice " + slot);
			prices.add(saved().getDouble(SHOP + ".prize"));
		}
		assertEquals(List.of(6.0, 16.0, 32.0, 16.0, 6.0, 5.0, 0.0), prices);
		assertTrue(out.contains("[Alice] [ShopSystem] You changed the prize of the Items you want to sell or buy in your shop to 0.0$!"), out);
		assertTrue(itemName("Alice", 13).endsWith("§7Geradiger Preis: (§f0.0$§7)"));
		assertEquals("§20.0$", line(0, 64, 0, 2));
	}

	@Test
	void theChooserTakesAnItemFromTheOwnersInventory() throws Exception {
		// Slot 13 opens a chooser, and its slot 9 picks the named oak logs that were given to the
		// owner before any other item.
		String out = begin("give Alice oak_log 3 Fine Log", "click Alice 0 64 0", "slot Alice 13", "slot Alice 9");
		assertTrue(out.contains("You changed the Item, which you want to sell or buy in your shop to oak log!"), out);
		// The item is saved with its display name, but at the shop's count of 16 rather than the 3
		// in hand, and the changed flag is set.
		ItemStack item = saved().getItemStack(SHOP + ".item");
		assertEquals(Material.OAK_LOG, item.getType());
		assertEquals(16, item.getAmount());
		assertEquals("Fine Log", Bukkit.plain(item.getItemMeta().displayName()));
		assertTrue(saved().getBoolean(SHOP + ".changed"));
		assertEquals("§216x oak log", line(0, 64, 0, 1));
	}

	@Test
	void theCapMenuChangesTheCapAndSwitchesItOnAndOff() throws Exception {
		// Slot 16 opens the cap menu, where slot 13 switches the cap on and shows a white dye
		// marked as active.
		begin("click Alice 0 64 0", "slot Alice 16", "slot Alice 13");
		assertTrue(saved().getBoolean(SHOP + ".maxValueEnabled"));
		assertTrue(itemName("Alice", 13).startsWith("WHITE_DYE") && itemName("Alice", 13).endsWith("[Aktiviert]"));

		// Slot 11 adds 10 and slot 10 adds 1 to the starting cap of 0, which gives 11.
		run("slot Alice 11", "slot Alice 10");
		assertEquals(11.0, saved().getDouble(SHOP + ".maxValue"));
		// Two takes of 10 go from 11 to 1 and then stop at 0 instead of -9, and slot 13 switches
		// the cap off again.
		run("slot Alice 15", "slot Alice 15", "slot Alice 13");
		assertEquals(0.0, saved().getDouble(SHOP + ".maxValue"));
		assertFalse(saved().getBoolean(SHOP + ".maxValueEnabled"));
		assertTrue(itemName("Alice", 13).endsWith("[Deaktiviert]"));
	}

	@Test
	void eachOwnerEditsTheShopOfTheMenuTheyClick() throws Exception {
		// Two owners have menus open at once, and each click must change the shop of the clicker's
		// own menu: the first owner's count goes from 16 to 17, while the second shop keeps its 8.
		begin("sign Bob 2 64 0 north [Buy]|8|5|diamond", "click Alice 0 64 0", "slot Alice 11", "click Bob 2 64 0", "slot Bob 11", "slot Alice 10");
		assertEquals(17, saved().getInt(SHOP + ".count"));
		assertEquals(8, saved().getInt("Shop#2;64;0.count"));
		// The first owner's count menu is redrawn with the new count after that owner's own click.
		assertTrue(itemName("Alice", 13).endsWith("(§f17x§7)"));
	}

	@Test
	void openingTheOptionsRemembersTheShop() throws Exception {
		begin();
		ShopSystem plugin = (ShopSystem) console.getServer().getPluginManager().getPlugin("ShopSystem");
		// menuTitle is a field of the enabled plug-in instance and holds the title of the options
		// menu opened last.
		run("click Alice 0 64 0");
		assertEquals(SHOP + " | Options", plugin.menuTitle);
	}
}
