/*
 * Tests how signs become shops, how shops are kept in Shops.yml and how they are removed. A sign
 * whose first line is [Buy], [Sell], [AdminBuy] or [AdminSell], followed by a count, a price and a
 * material name, becomes a shop saved under Shop#x;y;z, and the sign is rewritten in colour with
 * the owner's name; bad lines leave the sign as typed. Only the creator or a holder of the destroy
 * permission may break a shop, a periodic refresh rewrites altered signs and drops shops whose
 * blocks are gone, and a shop survives a restart.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ShopSignTest extends ConsoleTest {
	static final String SHOP = "Shop#0;64;0";

	/**
	 * The four lines of the sign at x, 64, 0, colour codes kept.
	 */
	List<String> lines(int x) {
		return List.of(line(x, 64, 0, 0), line(x, 64, 0, 1), line(x, 64, 0, 2), line(x, 64, 0, 3));
	}

	@Test
	void createsBuyAndSellShops() throws Exception {
		String out = start("join Alice 100", "chest 0 64 1", "sign Alice 0 64 0 north [Buy]|16|5|diamond",
				"sign Alice 2 64 0 north [Sell]|16|5|diamond");

		// Read from disk: creator is the UUID as text, the price sits under prize, the admin,
		// changed and maxValueEnabled flags start false, and maxValue is present from the start.
		FileConfiguration saved = YamlConfiguration.loadConfiguration(file(folder, "Shops.yml"));
		assertEquals(player("Alice").getUniqueId().toString(), saved.getString(SHOP + ".creator"));
		assertEquals(List.of(0, 64, 0, 16), List.of(saved.getInt(SHOP + ".x"), saved.getInt(SHOP + ".y"), saved.getInt(SHOP + ".z"), saved.getInt(SHOP + ".count")));
		assertEquals(5.0, saved.getDouble(SHOP + ".prize"));
		assertEquals("Buy", saved.getString(SHOP + ".type"));
		assertEquals(Material.DIAMOND, saved.getItemStack(SHOP + ".item").getType());
		assertEquals("world", saved.getString(SHOP + ".world"));
		assertFalse(saved.getBoolean(SHOP + ".admin") || saved.getBoolean(SHOP + ".changed") || saved.getBoolean(SHOP + ".maxValueEnabled"));
		assertTrue(saved.contains(SHOP + ".maxValue"));
		// The rewritten sign has the type in green, count with item name and price with $ in dark
		// green, and the owner's name in green.
		assertEquals(List.of("§a[Buy]", "§216x diamond", "§25.0$", "§aAlice"), lines(0));
		// The creator is told the position and world, and the console gets a notice too.
		assertTrue(out.contains("[Alice] [ShopSystem] You succesfully created a shop at X: 0, Y: 64, Z: 0 in the world world!"), out);
		assertTrue(out.contains("[Server] [ShopSystem] A shop was created at X: 0, Y: 64, Z: 0"), out);

		assertEquals("Sell", saved.getString("Shop#2;64;0.type"));
		assertEquals("§a[Sell]", line(2, 64, 0, 0));
	}

	@Test
	void adminShopsNeedTheirPermission() throws Exception {
		// Without the admin permissions each attempt is refused with the missing permission named,
		// and nothing is saved.
		String out = start("join Bob 100", "sign Bob 0 64 0 north [AdminBuy]|16|5|diamond", "sign Bob 2 64 0 north [AdminSell]|16|5|diamond");
		assertTrue(out.contains("You need the permission ShopSystem.admin.buy to do this!"), out);
		assertTrue(out.contains("You need the permission ShopSystem.admin.sell to do this!"), out);
		assertFalse(shops().contains(SHOP) || shops().contains("Shop#2;64;0"));

		// With both permissions the shops are saved with admin set, and the sign turns yellow and
		// red instead of green.
		run("perm Bob ShopSystem.admin.buy", "perm Bob ShopSystem.admin.sell", "sign Bob 0 64 0 north [AdminBuy]|16|5|diamond",
				"sign Bob 2 64 0 north [AdminSell]|16|5|diamond");
		assertTrue(shops().getBoolean(SHOP + ".admin"));
		assertEquals("Sell", shops().getString("Shop#2;64;0.type"));
		assertEquals(List.of("§e[AdminBuy]", "§c16x diamond", "§c5.0$", "§eBob"), lines(0));
		assertEquals("§e[AdminSell]", line(2, 64, 0, 0));
	}

	@Test
	void badLinesMakeNoShop() throws Exception {
		// Three faults are each refused: a count of 0, a price that is not a number, and a
		// material name that matches no material.
		start("join Alice 100", "sign Alice 0 64 0 north [Buy]|0|5|diamond", "sign Alice 2 64 0 north [Sell]|16|five|diamond",
				"sign Alice 4 64 0 north [Buy]|16|5|diamant");
		assertEquals(List.of(), List.copyOf(shops().getKeys(false)));
		// Refused signs keep exactly the text typed, with no colour added.
		assertEquals(List.of("[Buy]", "0", "5", "diamond"), lines(0));
		assertEquals("five", line(2, 64, 0, 2));
	}

	@Test
	void onlyTheCreatorOrADestroyerDeletesByBreaking() throws Exception {
		// A second player tries to break both the sign and the chest behind it; the output ending
		// shows the chest break was refused with the same message.
		String out = start("join Alice 100", "join Bob 100", "join Carol 100", "chest 0 64 1", "sign Alice 0 64 0 north [Buy]|16|5|diamond",
				"sign Alice 2 64 0 north [Buy]|16|5|diamond", "break Bob 0 64 0", "break Bob 0 64 1");
		assertTrue(out.contains("[Bob] [ShopSystem] You cant destroy the shops of other players!\nbreak cancelled"), out);
		assertTrue(out.endsWith("[Bob] [ShopSystem] You cant destroy the shops of other players!\nbreak cancelled\n"), out);
		assertEquals(Material.CHEST, Bukkit.getWorld("world").getBlockAt(0, 64, 1).getType());
		assertTrue(shops().contains(SHOP));
		assertEquals("§a[Buy]", line(0, 64, 0, 0));

		// The creator may delete their own shop, and a third player may delete someone else's
		// after gaining ShopSystem.shops.other.destroy; both are told, and the second deletion is
		// also announced to the console.
		out = run("break Alice 0 64 0", "perm Carol ShopSystem.shops.other.destroy", "break Carol 2 64 0");
		assertTrue(out.contains("[Alice] [ShopSystem] You deleted the shop at X: 0, Y: 64, Z: 0"), out);
		assertTrue(out.contains("[Carol] [ShopSystem] You deleted the shop at X: 2, Y: 64, Z: 0"), out);
		assertTrue(out.contains("[Server] [ShopSystem] The shop X: 2, Y: 64, Z: 0 in the world world"), out);
		// With both shops deleted, Shops.yml on disk holds no keys at all.
		assertEquals(List.of(), List.copyOf(YamlConfiguration.loadConfiguration(file(folder, "Shops.yml")).getKeys(false)));
	}

	@Test
	void refreshRewritesSignsAndDeletesShopsWithoutOne() throws Exception {
		// The sign at 0 is given other text, and the blocks at 2 and 4 are turned to air with no
		// break event, so all three shops are still saved.
		start("join Alice 100", "sign Alice 0 64 0 north [Buy]|16|5|diamond", "sign Alice 2 64 0 north [Sell]|16|5|diamond",
				"sign Alice 4 64 0 north [Sell]|16|5|diamond", "sign Alice 0 64 0 north hello|x|y|z", "air 2 64 0", "air 4 64 0");
		assertEquals("hello", line(0, 64, 0, 0));

		// Running 3600 ticks triggers the refresh: the altered sign is rewritten from the saved
		// shop, and the shops whose blocks are gone are deleted, the one at 2 with a console
		// notice.
		String out = run("tick 3600");
		assertFalse(out.contains("failed"), out);
		assertFalse(shops().contains("Shop#4;64;0"));
		assertEquals(List.of("§a[Buy]", "§216x diamond", "§25.0$", "§aAlice"), lines(0));
		assertTrue(out.contains("[Server] [ShopSystem] The shop X: 2, Y: 64, Z: 0 in the world world"), out);
		assertFalse(shops().contains("Shop#2;64;0"));
	}

	@Test
	void aShopOutlivesARestart() throws Exception {
		// After the restart the sign is overwritten and refreshed, and a click still trades, so
		// the shop is read back from the file.
		start("join Alice 100", "join Bob 100", "chest 0 64 1 DIAMOND 16", "sign Alice 0 64 0 north [Buy]|16|5|diamond");
		FileConfiguration before = shops();

		run("restart", "sign Alice 0 64 0 north hello|x|y|z", "tick 3600", "click Bob 0 64 0");
		// The restart loads a new configuration object instead of reusing the one held before.
		assertNotSame(before, shops());
		assertEquals("§a[Buy]", line(0, 64, 0, 0));
		assertEquals(95.0, balance("Bob"));
		assertEquals(16, player("Bob").getInventory().getItem(0).getAmount());
	}
}
