/*
 * Checks the language files and the message fields of ShopSystem. After the first start both
 * language files must hold every message key. An edited message must survive a restart and be
 * loaded with its & colour codes turned into §, and choosing the German file and a new prefix in
 * config.yml must change what players are told. It also calls the helpers of LibClass directly:
 * broadcasts to everyone or only to holders of a permission, the three kinds of kick, GUI items,
 * and the plain text of components.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import net.kyori.adventure.text.Component;

class LanguageTest extends ConsoleTest {
	/**
	 * Each key is checked under the ShopSystem section of both lang/en.yml and lang/de.yml, one at
	 * a time, so a key present in only one file fails with that file and key named in the message.
	 */
	static final List<String> KEYS = List.of("shopDeleteMsg", "shopCreateMsg", "playerShopDeleteMsg", "economyErrorMsg",
			"hasAlreadyMadeMaxProfitErrorMsg", "changedCountMsg", "changedItemMsg", "changedPrizeMsg", "cannotDestroyShopFromOtherErrorMsg",
			"changeItemTypeForItemMetaWithInvErrorMsg", "playerShopCreateMsg", "noPermissionMsg", "noMoneyMsg", "shopEmptyMsg", "buy", "sell",
			"ownerhasNoMoneyMsg", "noItemMsg", "shopIsFullMsg", "invIsFullMsg");

	/**
	 * Loads the file from the plug-in's folder, sets one path and saves it again; the running
	 * plug-in keeps the configuration it already loaded, which is why each edit here is followed
	 * by a restart.
	 */
	void edit(String name, String path, Object value) throws Exception {
		File file = file(folder, name);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(path, value);
		config.save(file);
	}

	@Test
	void editedMessagesStayAndGermanIsChosenInTheConfig() throws Exception {
		start();
		for (String lang : List.of("lang/en.yml", "lang/de.yml")) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(file(folder, lang));
			KEYS.forEach(key -> assertTrue(config.contains("ShopSystem." + key), lang + " " + key));
		}

		edit("lang/en.yml", "ShopSystem.noMoneyMsg", "&cBroke!");
		// After the restart the field holds the edited text with & turned into §, while the file
		// on disk still has the & form, so loading does not write the translated text back.
		run("restart");
		assertEquals("§cBroke!", ShopSystem.noMoneyMsg);
		assertTrue(Files.readString(file(folder, "lang/en.yml").toPath()).contains("&cBroke!"));

		// The language file is named without its lang/ folder, as the German messages asserted
		// below show.
		edit("config.yml", "ShopSystem.languageFile", "de.yml");
		edit("config.yml", "ShopSystem.prefix", "&6Laden &7");
		// Printed output has no colour codes, so the new prefix shows as plain text ahead of the
		// German creation message for a buy shop of 16 diamonds at 5.
		String out = run("restart", "join Alice 100", "sign Alice 0 64 0 north [Buy]|16|5|diamond");
		assertTrue(out.contains("[Alice] Laden Du hast erfolgreich einen Shop bei X: 0, Y: 64, Z: 0 in der Welt world erstell!"), out);
		assertEquals("§6Laden §7", ShopSystem.prefix);
		assertEquals("§cDein Inventar ist voll!", ShopSystem.invIsFullMsg);
	}

	@Test
	void broadcastsReachThoseTheyAreFor() throws Exception {
		start("join Alice 0", "join Bob 0", "perm Bob shop.news");
		// Without a permission the broadcast reaches each online player, in join order, and then
		// the console; the exact match also proves nothing else is printed.
		String out = capture(() -> LibClass.getInstance().broadCastMessage("hello all"));
		assertEquals("[Alice] hello all\n[Bob] hello all\n[Server] hello all\n", out);

		// With a permission only players holding it get the message, but the console still does.
		out = capture(() -> LibClass.getInstance().broadCastMessage("hello news", "shop.news"));
		assertEquals("[Bob] hello news\n[Server] hello news\n", out);
	}

	@Test
	void kicksTakePlayersOffline() throws Exception {
		start("join Alice 0", "join Bob 0", "join Carol 0");
		Player alice = player("Alice");
		Player bob = player("Bob");
		Player carol = player("Carol");
		// All three calls take their player offline; only the two async ones are checked for their
		// printed reason, and both are logged with the PLUGIN cause, even the one called without a
		// cause.
		String out = capture(() -> {
			LibClass.getInstance().kickPlayer(alice);
			LibClass.getInstance().asyncKickPlayer(bob, "Bye Bob");
			LibClass.getInstance().asyncKickPlayer(carol, "Bye Carol", PlayerKickEvent.Cause.PLUGIN);
		});
		assertFalse(alice.isOnline() || bob.isOnline() || carol.isOnline());
		assertTrue(out.contains("Bob was kicked (PLUGIN): Bye Bob") && out.contains("Carol was kicked (PLUGIN): Bye Carol"), out);
	}

	@Test
	void guiItemsAndComponentText() {
		// The arguments are material, amount, display name and then any number of lore lines, each
		// stored as a plain text component.
		ItemStack item = LibClass.getInstance().createGuiItem(Material.STONE, 3, "Name", "first", "second");
		assertEquals(3, item.getAmount());
		assertEquals(Component.text("Name"), item.getItemMeta().displayName());
		assertEquals(List.of(Component.text("first"), Component.text("second")), item.getItemMeta().lore());
		// Only the component's own content is returned; the appended child is left out.
		assertEquals("own", LibClass.getInstance().componentToString(Component.text("own").append(Component.text(" child"))));
		assertEquals("own", LibClass.getInstance().componentToString((Component) Component.text("own")));
	}
}
