/*
 * Tests enabling the plug-in. With the Vault economy it creates config.yml, Shops.yml and both
 * language files and loads the default prefix and English messages. A shop saved in a world that
 * is not loaded survives the refresh, and without Vault the plug-in disables itself and ignores
 * signs.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import console.ServerConsole;

class StartTest extends ConsoleTest {

	@Test
	void enablesWithVaultAndMakesItsFiles() throws Exception {
		start();
		for (String name : List.of("config.yml", "Shops.yml", "lang/en.yml", "lang/de.yml")) {
			assertTrue(file(folder, name).isFile(), name);
		}
		assertTrue(console.getServer().getPluginManager().getPlugin("ShopSystem").isEnabled());
		assertEquals("§8[§6ShopSystem§8] §7", ShopSystem.prefix);
		assertEquals("§cYour Inventory is full!", ShopSystem.invIsFullMsg);
	}

	@Test
	void keepsAShopInAWorldThatIsNotLoaded() throws Exception {
		file(folder, "Shops.yml").getParentFile().mkdirs();
		// The shop is written by hand with only its world and position, naming a world the server
		// does not have.
		Files.writeString(file(folder, "Shops.yml").toPath(), "Shop#0;64;0:\n  world: nether\n  x: 0\n  y: 64\n  z: 0\n");
		start("tick 3600");
		assertTrue(console.getServer().getPluginManager().getPlugin("ShopSystem").isEnabled());
		assertTrue(shops().contains("Shop#0;64;0"));
	}

	@Test
	void withoutVaultIsDisabledAndNoLongerListens() throws Exception {
		String out = capture(() -> console = new ServerConsole(folder, false));
		assertTrue(out.contains("[ShopSystem] - Disabled due to no Vault dependency found!"), out);
		assertFalse(console.getServer().getPluginManager().getPlugin("ShopSystem").isEnabled());

		run("join Alice 0", "chest 0 64 1", "sign Alice 0 64 0 north [Buy]|16|5|diamond");
		assertFalse(YamlConfiguration.loadConfiguration(file(folder, "Shops.yml")).contains("Shop#0;64;0"));
		// The sign keeps the text as typed, so no shop listener acted on it.
		assertEquals("[Buy]", line(0, 64, 0, 0));
	}
}
