/*
 * Tests trading by right-clicking a shop sign without sneaking. A buy shop moves its count of
 * items from the owner's chest to the clicker and the price from clicker to owner, and a sell shop
 * does the reverse. Admin shops create or remove the items and move money for the clicker only.
 * Each refusal is checked to move no money and no item, and the profit cap is checked to count
 * down by each price until the shop refuses.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.block.Chest;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import net.kyori.adventure.text.Component;

class TradeTest extends ConsoleTest {
	static final String SHOP = "Shop#0;64;0";

	/**
	 * The chest at 0 64 1, behind the sign, which holds the shop's stock.
	 */
	Inventory chest() {
		return ((Chest) Bukkit.getWorld("world").getBlockAt(0, 64, 1).getState()).getBlockInventory();
	}

	/** Balances and items of Alice, Bob and the chest, to see that a refused trade moves nothing. */
	String state() {
		// Inventory contents are reduced to hash codes of their text, so two states compare as
		// single strings.
		return balance("Alice") + " " + balance("Bob") + Arrays.toString(player("Bob").getInventory().getContents()).hashCode()
				+ Arrays.toString(chest().getContents()).hashCode();
	}

	/** Clicks as the player and checks that the message came and nothing moved. */
	void refused(String click, String message) throws Exception {
		String before = state();
		String out = run(click);
		// An empty expected message means the click must print nothing at all.
		assertTrue(message.isEmpty() ? out.isEmpty() : out.contains(message), out);
		assertEquals(before, state());
	}

	/** Refused as a shop with no cap, then as one with a cap left. */
	void refusedWithAndWithoutCap(String click, String message) throws Exception {
		refused(click, message);
		// The cap is set on the configuration the plug-in has loaded, so the next click uses it
		// without a restart; a cap of 100 is above the price of 5, so the refusal must still come
		// from the first cause.
		shops().set(SHOP + ".maxValueEnabled", true);
		shops().set(SHOP + ".maxValue", 100.0);
		refused(click, message);
		shops().set(SHOP + ".maxValueEnabled", false);
	}

	@Test
	void buysFromAPlayerShopEvenWithTheOwnerOffline() throws Exception {
		// Buying 16 of 32 diamonds for 5 leaves 16 in the chest and moves 5 from the buyer's 100
		// to the owner.
		String out = start("join Alice 100", "join Bob 100", "chest 0 64 1 DIAMOND 32", "sign Alice 0 64 0 north [Buy]|16|5|diamond", "click Bob 0 64 0");
		assertTrue(out.contains("[Bob] [ShopSystem] You bought the Item/the block diamond !"), out);
		assertEquals(16, player("Bob").getInventory().getItem(0).getAmount());
		assertEquals(16, chest().getItem(0).getAmount());
		assertEquals(95.0, balance("Bob"));
		assertEquals(105.0, balance("Alice"));

		// After the owner is kicked a second purchase still pays them, and it takes the chest's
		// last 16, leaving that slot empty.
		player("Alice").kick(Component.text("away"));
		run("click Bob 0 64 0");
		assertEquals(110.0, balance("Alice"));
		assertNull(chest().getItem(0));
	}

	@Test
	void refusesBuying() throws Exception {
		start("join Alice 100", "join Bob 100", "chest 0 64 1 DIAMOND 32", "sign Alice 0 64 0 north [Buy]|16|5|diamond");
		// The owner clicking their own buy shop gets no message and no trade.
		refused("click Alice 0 64 0", "");
		// All 36 storage slots hold stone, so the 16 diamonds cannot fit.
		for (int i = 0; i < 36; i++) {
			player("Bob").getInventory().setItem(i, new ItemStack(Material.STONE));
		}
		refused("click Bob 0 64 0", "Your Inventory is full!");
		// A full stack of 64 diamonds in slot 0 leaves no room either, with the cap on or off.
		player("Bob").getInventory().setItem(0, new ItemStack(Material.DIAMOND, 64));
		refusedWithAndWithoutCap("click Bob 0 64 0", "Your Inventory is full!");
		// Joining again sets the buyer's balance to 4, and the chest now holds two stacks of 8.
		run("join Bob 4", "chest 0 64 1 DIAMOND 8 DIAMOND 8");
		player("Bob").getInventory().setItem(0, null);
		// Sixteen diamonds split into two stacks of 8 are refused as empty, and this message comes
		// before the money check, although the balance of 4 is below the price.
		refused("click Bob 0 64 0", "This shop is empty!");
		run("chest 0 64 1 DIAMOND 16");
		// One stack of 16 passes the stock check, so the refusal now comes from the balance of 4
		// being below 5.
		refused("click Bob 0 64 0", "You don't have enough money to buy the Item/Block!");
	}

	@Test
	void sellsToAPlayerShop() throws Exception {
		// Selling 16 diamonds into an empty chest moves 5 from the owner to the seller.
		String out = start("join Alice 100", "join Bob 100", "chest 0 64 1", "sign Alice 0 64 0 north [Sell]|16|5|diamond",
				"give Bob diamond 16", "click Bob 0 64 0");
		assertTrue(out.contains("[Bob] [ShopSystem] You sold the Item/the block diamond!"), out);
		assertNull(player("Bob").getInventory().getItem(0));
		assertEquals(16, chest().getItem(0).getAmount());
		assertEquals(105.0, balance("Bob"));
		assertEquals(95.0, balance("Alice"));
	}

	@Test
	void refusesSelling() throws Exception {
		// Single stones in all 27 chest slots leave no free slot, so the shop is full.
		start("join Alice 100", "join Bob 100", "chest 0 64 1" + " STONE 1".repeat(27), "sign Alice 0 64 0 north [Sell]|16|5|diamond",
				"give Bob diamond 16");
		refused("click Bob 0 64 0", "This shop is full!");
		// 64 diamonds in slot 0 and stone in the rest still leave no room for 16 more.
		run("chest 0 64 1 DIAMOND 64" + " STONE 1".repeat(26));
		refusedWithAndWithoutCap("click Bob 0 64 0", "This shop is full!");
		// With the chest emptied, the seller's diamonds are set to 15, one short of the count.
		run("chest 0 64 1", "give Bob cobblestone 1");
		player("Bob").getInventory().setItem(0, new ItemStack(Material.DIAMOND, 15));
		refused("click Bob 0 64 0", "You don't have the Item needed or not enough of this Item!");
		// One more diamond makes 16, but the owner's balance is set to 4, below the price.
		run("give Bob diamond 1", "join Alice 4");
		refused("click Bob 0 64 0", "The owner of this shop doesn't have enough money to buy your Item!");
	}

	@Test
	void adminShopsMakeAndTakeItemsWithoutPayingAnyone() throws Exception {
		// Admin shops made by an operator have no chest: one hands over 16 diamonds for 5 and the
		// other takes 8 for 3, while the creator's balance stays at 100.
		start("join Alice 100", "join Bob 100", "op Alice", "sign Alice 0 64 0 north [AdminBuy]|16|5|diamond",
				"sign Alice 2 64 0 north [AdminSell]|8|3|diamond", "click Bob 0 64 0");
		assertEquals(16, player("Bob").getInventory().getItem(0).getAmount());
		assertEquals(95.0, balance("Bob"));

		run("click Bob 2 64 0");
		assertEquals(8, player("Bob").getInventory().getItem(0).getAmount());
		assertEquals(98.0, balance("Bob"));
		assertEquals(100.0, balance("Alice"));
	}

	@Test
	void theProfitCapClosesEachKindOfShop() throws Exception {
		// Each of the four shop kinds, player and admin, buy and sell, gets a cap of 7 before its
		// first click.
		start("join Alice 1000", "join Bob 1000", "op Alice", "chest 0 64 1 DIAMOND 64", "chest 2 64 1", "give Bob diamond 64",
				"sign Alice 0 64 0 north [Buy]|16|5|diamond", "sign Alice 2 64 0 north [Sell]|16|5|diamond",
				"sign Alice 4 64 0 north [AdminBuy]|16|5|diamond", "sign Alice 6 64 0 north [AdminSell]|16|5|diamond");
		for (int x = 0; x <= 6; x += 2) {
			String shop = "Shop#" + x + ";64;0";
			shops().set(shop + ".maxValueEnabled", true);
			shops().set(shop + ".maxValue", 7.0);
			double bob = balance("Bob");
			run("click Bob " + x + " 64 0");
			// One trade at 5 lowers the cap from 7 to 2 and moves 5 on the clicker's balance in
			// either direction; the next trade is refused because 5 exceeds the 2 left.
			assertEquals(2.0, shops().getDouble(shop + ".maxValue"), shop);
			assertEquals(5.0, Math.abs(balance("Bob") - bob), shop);
			refused("click Bob " + x + " 64 0", "This shop already made its maximum profit");
		}
	}

	@Test
	void itemMetaDecidesWhichStacksCount() throws Exception {
		// The named diamonds do not match the plain diamond the shop was made with, and the
		// refusal names the ItemMeta.
		start("join Alice 100", "join Bob 100", "chest 0 64 1", "sign Alice 0 64 0 north [Sell]|16|5|diamond",
				"give Bob diamond 16 Shiny");
		refused("click Bob 0 64 0", "If you want to sell or buy an Item with an ItemMeta");

		// The owner picks a named diamond through the menu chooser, which sets changed; the plain
		// diamonds given afterwards land in the seller's slot 1.
		run("give Alice diamond 1 Shiny", "sneak Alice on", "click Alice 0 64 0", "slot Alice 13", "slot Alice 9", "give Bob diamond 16");
		assertTrue(shops().getBoolean(SHOP + ".changed"));
		// Only the named stack is sold: the plain 16 stay in slot 1 and the chest gets the named
		// ones, so the next sale with only plain diamonds is refused.
		run("click Bob 0 64 0");
		assertEquals(105.0, balance("Bob"));
		assertEquals(16, player("Bob").getInventory().getItem(1).getAmount());
		assertEquals("Shiny", Bukkit.plain(chest().getItem(0).getItemMeta().displayName()));
		refused("click Bob 0 64 0", "You don't have the Item needed");
	}
}
