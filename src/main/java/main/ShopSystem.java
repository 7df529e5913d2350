/*
 * Runs a sign-and-chest shop plugin that stores each shop as a section of Shops.yml keyed
 * "Shop#x;y;z" by the sign's block coordinates. Writing [Buy], [Sell], [AdminBuy] or [AdminSell]
 * with a count, a price and a material on a sign registers a shop through registerNewShop.
 * Right-clicking a registered wall sign hands the trade to ShopManager, together with the chest
 * behind the sign and the Vault economy; an owner who sneaks gets an options menu instead. Clicks
 * in that menu and in its count, item, price and limit submenus rewrite the section, the sign and
 * the save file, and each submenu finds its shop by reading the key back out of its own title.
 * Breaking the sign removes the section, and update, which runs at start-up, on a timer and after
 * each create or delete, repaints the signs and drops sections whose sign is gone, while the
 * Shops.yml accessor, the message strings and the menu and button fields are shared by all the
 * handlers.
 */
package main;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ShopSystem extends JavaPlugin implements Listener {

	/**
	 * Accessor for lang/<name>, where the name comes from ShopSystem.languageFile in config.yml.
	 * Every message string below is read from this file, while en and de are only filled with
	 * their defaults and saved.
	 */
	ConfigAccessor languageFile;
	ConfigAccessor en;
	ConfigAccessor de;
	/**
	 * Chat prefix from config.yml with & colour codes turned into §; it is put in front of most
	 * player and console messages.
	 */
	public static String prefix;
	/**
	 * Message templates read from the selected language file with & already turned into §. Callers
	 * fill placeholders such as [X], [Y], [Z], [World], [Count], [Item], [Prize] and [Perm] with
	 * String.replace before sending, and loadConfig is what sets these values.
	 */
	public static String shopDeleteMsg, shopCreateMsg, playerShopDeleteMsg, economyErrorMsg, hasAlreadyMadeMaxProfitErrorMsg, changedCountMsg, changedItemMsg, changedPrizeMsg, cannotDestroyShopFromOtherErrorMsg, changeItemTypeForItemMetaWithInvErrorMsg,
	playerShopCreateMsg, noPermissionMsg, noMoneyMsg, shopEmptyMsg, buy, sell, ownerhasNoMoneyMsg, noItemMsg, shopIsFullMsg, invIsFullMsg;
	
	/**
	 * Vault economy provider, set by setupEconomy. onInteract calls setupEconomy again before each
	 * trade, so this value is fetched again from the services manager every time and then passed
	 * to ShopManager.
	 */
	private static Economy econ = null;
	List<String> shops = new ArrayList<String>();
	
	/**
	 * Accessor for Shops.yml, created in onEnable before update runs. Each shop is a section named
	 * Shop#x;y;z holding the sub-keys that registerNewShop writes, and every handler reads and
	 * saves through this one static instance.
	 */
	static ConfigAccessor ca;

	/**
	 * Shared LibClass instance; this class uses only its stringToComponent and componentToString
	 * calls, for sign lines, lore and the sign text read in onSignEdit.
	 */
	LibClass lib = LibClass.getInstance();


	/**
	 * Created in onEnable after the first update and before the economy check. onInteract calls it
	 * with the player, the stored item, the shop key, the block behind the sign, the Shops.yml
	 * accessor and the economy.
	 */
	ShopManager shopManager;

	/**
	 * Menu inventories held in single fields. Each field is replaced with a new inventory whenever
	 * its menu is opened, so it holds the most recently opened copy, whoever opened it.
	 */
	Inventory shopOptions, shopInv, chooseItem, chooseCount, choosePrize, choosemaxValue;

	/**
	 * Buttons of the options menu. onInvClick tells them apart by material alone (stick,
	 * deepslate, gold ingot, diamond). The menu itself is recognised with Inventory.contains,
	 * which compares whole stacks, so changeCount must keep its amount of 64 and its name for that
	 * check to match. changeType is rebuilt as a gold block for Buy or an iron block for Sell
	 * whenever the menu is opened or clicked.
	 */
	ItemStack changeItem = createGuiItem("§aItem verändern", Material.STICK, 1), changeCount = createGuiItem("§aAnzahl verändern", Material.DEEPSLATE, 64),
	changePrize = createGuiItem("§aPreis verändern", Material.GOLD_INGOT, 1), changemaxValue = createGuiItem("§aMaximale Einnahmen verändern", Material.DIAMOND, 1), changeType,

	c0 = createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1), c1 = createGuiItem("§1", Material.BLUE_STAINED_GLASS_PANE, 1), c2 = createGuiItem("§2", Material.BROWN_STAINED_GLASS_PANE, 1),
	c3 = createGuiItem("§3", Material.CYAN_STAINED_GLASS_PANE, 1), c4 = createGuiItem("§4", Material.GRAY_STAINED_GLASS_PANE, 1), c5 = createGuiItem("§5", Material.GREEN_STAINED_GLASS_PANE, 1),
	c6 = createGuiItem("§6", Material.LIGHT_BLUE_STAINED_GLASS_PANE, 1), c7 = createGuiItem("§7", Material.LIGHT_GRAY_STAINED_GLASS_PANE, 1), c8 = createGuiItem("§8", Material.LIME_STAINED_GLASS_PANE, 1);

	/**
	 * Title text of the last options menu that was opened or clicked, stored by onInvOpen and
	 * onInvClick. The submenu openers take the shop key from it, so it reflects whichever player
	 * touched an options menu last.
	 */
	String menuTitle = "";

	/**
	 * Step buttons and value displays reused by the count, price and limit menus. The handlers
	 * match the buttons with isSimilar, which ignores stack amount, so the amounts of 10 and 2
	 * only change how they look, and the buttons differ by material and name. The current*
	 * displays are shared stacks whose names, starting with the [|] template, are rewritten before
	 * each use.
	 */
	ItemStack cPlus1 = createGuiItem("§a+1", Material.LIME_DYE, 1), cPlus10 = createGuiItem("§a+10", Material.LIME_DYE, 10), cx2 = createGuiItem("§ax2", Material.LIME_DYE, 2),
	currentCount = createGuiItem("§7Geradige Anzahl: (§f[|]x§7)", Material.BLACK_DYE, 1), currentPrize = createGuiItem("§7Geradiger Preis: (§f[|]$§7)", Material.BLACK_DYE, 1),
	currentmaxValue = createGuiItem("§7Geradige maximalen Einnahmen: (§f[|]$§7) §c[Deaktiviert]", Material.BLACK_DYE, 1),
	cI2 = createGuiItem("§a/2", Material.RED_DYE, 2), cMinus10 = createGuiItem("§a-10", Material.RED_DYE, 10),
	cMinus1 = createGuiItem("§a-1", Material.RED_DYE, 1);


	/**
	 * Start-up order matters here: ca must exist before update walks the shop keys, and prefix and
	 * the messages must be loaded before update prints deletions. If Vault or an economy provider
	 * is missing, the plugin disables itself and returns before the repeating refresh is
	 * scheduled, after listeners were registered and one update already ran.
	 */
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§2-------------------------------------------------------------------------------------------------------");
		Bukkit.getConsoleSender().sendMessage("§2                                          S H O P - S Y S T E M                                        ");
		Bukkit.getConsoleSender().sendMessage("§2                                            by §aExampleAuthor                                           ");
		Bukkit.getConsoleSender().sendMessage("§2-------------------------------------------------------------------------------------------------------");
		// Created first because update, called a few lines later, iterates this file's keys.
		ca = new ConfigAccessor(this, "Shops.yml");
		loadConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
		update();

		shopManager = new ShopManager();

		// A false result means there is no Vault plugin or no registered Economy service; trades
		// cannot work without one, so the plugin is turned off.
		if (!(setupEconomy())) {
			Bukkit.getConsoleSender().sendMessage(prefix + String.format("[%s] - §cDisabled due to no §eVault dependency §cfound!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		// Runs update on the main thread with no initial delay, so at start-up the signs are
		// repainted once above and again on the first tick. Later runs pick up signs that were
		// removed while the server was running.
		Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
			
			@Override
			public void run() {
				update();
			}
			// 3600L = 3 min, 1200L = 1 min, 6000L = 5 min, 12000L = 10 min, 20L = 1 s
		}, 0L, 3600L);
		
		super.onEnable();
	}

	/**
	 * Loads config.yml and the three language files, fills each missing message key with its
	 * built-in text, saves the files, and then caches the selected file's messages in the static
	 * fields with & colour codes changed to §. Missing keys in the selected file are filled with
	 * the English texts whichever file it names, so a German file that lacks a key shows that
	 * message in English.
	 */
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();

		// The file name is resolved under lang/. The copyDefaults call above lets the plugin's
		// default config supply ShopSystem.languageFile when config.yml lacks it.
		languageFile = new ConfigAccessor(this, "lang/" + getConfig().getString("ShopSystem.languageFile"));
		en = new ConfigAccessor(this, "lang/" + "en.yml");
		de = new ConfigAccessor(this, "lang/" + "de.yml");

		// Each check adds a key only when it is absent, so texts edited in the file survive
		// restarts. The bracketed placeholders must stay as written because callers replace them
		// literally.
		if (!(languageFile.getConfig().contains("ShopSystem.shopDeleteMsg"))) {
			languageFile.getConfig().set("ShopSystem.shopDeleteMsg", "&aThe shop X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain the world &e[World]&a\n was deleted!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.shopCreateMsg"))) {
			languageFile.getConfig().set("ShopSystem.shopCreateMsg", "&aA shop was created at X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain the world\n [World]!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.playerShopDeleteMsg"))) {
			languageFile.getConfig().set("ShopSystem.playerShopDeleteMsg", "&aYou deleted the shop at X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain\n the world &e[World]&a!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.economyErrorMsg"))) {
			languageFile.getConfig().set("ShopSystem.economyErrorMsg", "&cAn error encountered in the Economy!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.hasAlreadyMadeMaxProfitErrorMsg"))) {
			languageFile.getConfig().set("ShopSystem.hasAlreadyMadeMaxProfitErrorMsg", "&cThis shop already made its &emaximum profit&c\n and is closed right now!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.changedCountMsg"))) {
			languageFile.getConfig().set("ShopSystem.changedCountMsg", "&aYou changed the count of the Items you want to sell or buy in\n your shop to &e[Count]x&a!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.changedItemMsg"))) {
			languageFile.getConfig().set("ShopSystem.changedItemMsg", "&aYou changed the Item, which you want to sell or buy in your shop to &e[Item]&a!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.changedPrizeMsg"))) {
			languageFile.getConfig().set("ShopSystem.changedPrizeMsg", "&aYou changed the prize of the Items you want to sell or buy in your shop to &e[Prize]$&a!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.cannotDestroyShopFromOtherErrorMsg"))) {
			languageFile.getConfig().set("ShopSystem.cannotDestroyShopFromOtherErrorMsg", "&cYou cant destroy the shops of other players!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg"))) {
			languageFile.getConfig().set("ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg", "If you want to sell or buy an Item with an &eItemMeta&c, \n which isn't null, than the &eshopowner&c has to &eShift + &eRightclick on &cthe shop and select this \n specific Item from his inventory\n &c - ExampleAuthor!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.playerShopCreateMsg"))) {
			languageFile.getConfig().set("ShopSystem.playerShopCreateMsg", "&aYou succesfully created a shop at X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain the world &e[World]&a!\n &aYou can edit this shop by pressing &eShift + &eRightclick &aon the sign! \n &aIf you want to delete this shop just destroy the &esign&a!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.noPermissionMsg"))) {
			languageFile.getConfig().set("ShopSystem.noPermissionMsg", "&cYou need the permission &e[Perm] &cto do this!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.noMoneyMsg"))) {
			languageFile.getConfig().set("ShopSystem.noMoneyMsg", "&cYou don't have enough money to buy the Item/Block!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.shopEmptyMsg"))) {
			languageFile.getConfig().set("ShopSystem.shopEmptyMsg", "&cThis shop is empty!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.buy"))) {
			languageFile.getConfig().set("ShopSystem.buy", "&aYou bought the Item/the block &e[Item] &a!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.sell"))) {
			languageFile.getConfig().set("ShopSystem.sell", "&aYou sold the Item/the block &e[Item]&a!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.ownerhasNoMoneyMsg"))) {
			languageFile.getConfig().set("ShopSystem.ownerhasNoMoneyMsg", "&cThe owner of this shop doesn't have enough money to buy your Item!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.noItemMsg"))) {
			languageFile.getConfig().set("ShopSystem.noItemMsg", "&cYou don't have the Item needed or not enough of this Item!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.shopIsFullMsg"))) {
			languageFile.getConfig().set("ShopSystem.shopIsFullMsg", "&cThis shop is full!");
		}
		if (!(languageFile.getConfig().contains("ShopSystem.invIsFullMsg"))) {
			languageFile.getConfig().set("ShopSystem.invIsFullMsg", "&cYour Inventory is full!");
		}
		
		// The English file is kept complete on its own, with the same texts as above, whatever
		// file is selected.
		if (!(en.getConfig().contains("ShopSystem.shopDeleteMsg"))) {
			en.getConfig().set("ShopSystem.shopDeleteMsg", "&aThe shop X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain the world &e[World]&a\n was deleted!");
		}
		if (!(en.getConfig().contains("ShopSystem.shopCreateMsg"))) {
			en.getConfig().set("ShopSystem.shopCreateMsg", "&aA shop was created at X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain the world\n [World]!");
		}
		if (!(en.getConfig().contains("ShopSystem.playerShopDeleteMsg"))) {
			en.getConfig().set("ShopSystem.playerShopDeleteMsg", "&aYou deleted the shop at X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain\n the world &e[World]&a!");
		}
		if (!(en.getConfig().contains("ShopSystem.economyErrorMsg"))) {
			en.getConfig().set("ShopSystem.economyErrorMsg", "&cAn error encountered in the Economy!");
		}
		if (!(en.getConfig().contains("ShopSystem.hasAlreadyMadeMaxProfitErrorMsg"))) {
			en.getConfig().set("ShopSystem.hasAlreadyMadeMaxProfitErrorMsg", "&cThis shop already made its &emaximum profit&c\n and is closed right now!");
		}
		if (!(en.getConfig().contains("ShopSystem.changedCountMsg"))) {
			en.getConfig().set("ShopSystem.changedCountMsg", "&aYou changed the count of the Items you want to sell or buy in\n your shop to &e[Count]x&a!");
		}
		if (!(en.getConfig().contains("ShopSystem.changedItemMsg"))) {
			en.getConfig().set("ShopSystem.changedItemMsg", "&aYou changed the Item, which you want to sell or buy in your shop to &e[Item]&a!");
		}
		if (!(en.getConfig().contains("ShopSystem.changedPrizeMsg"))) {
			en.getConfig().set("ShopSystem.changedPrizeMsg", "&aYou changed the prize of the Items you want to sell or buy in your shop to &e[Prize]$&a!");
		}
		if (!(en.getConfig().contains("ShopSystem.cannotDestroyShopFromOtherErrorMsg"))) {
			en.getConfig().set("ShopSystem.cannotDestroyShopFromOtherErrorMsg", "&cYou cant destroy the shops of other players!");
		}
		if (!(en.getConfig().contains("ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg"))) {
			en.getConfig().set("ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg", "If you want to sell or buy an Item with an &eItemMeta&c, \n which isn't null, than the &eshopowner&c has to &eShift + &eRightclick on &cthe shop and select this \n specific Item from his inventory\n &c - ExampleAuthor!");
		}
		if (!(en.getConfig().contains("ShopSystem.playerShopCreateMsg"))) {
			en.getConfig().set("ShopSystem.playerShopCreateMsg", "&aYou succesfully created a shop at X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain the world &e[World]&a!\n &aYou can edit this shop by pressing &eShift + &eRightclick &aon the sign! \n &aIf you want to delete this shop just destroy the &esign&a!");
		}
		if (!(en.getConfig().contains("ShopSystem.noMoneyMsg"))) {
			en.getConfig().set("ShopSystem.noMoneyMsg", "&cYou don't have enough money to buy the Item/Block!");
		}
		if (!(en.getConfig().contains("ShopSystem.shopEmptyMsg"))) {
			en.getConfig().set("ShopSystem.shopEmptyMsg", "&cThis shop is empty!");
		}
		if (!(en.getConfig().contains("ShopSystem.buy"))) {
			en.getConfig().set("ShopSystem.buy", "&aYou bought the Item/the block &e[Item] &a!");
		}
		if (!(en.getConfig().contains("ShopSystem.sell"))) {
			en.getConfig().set("ShopSystem.sell", "&aYou sold the Item/the block &e[Item]&a!");
		}
		if (!(en.getConfig().contains("ShopSystem.ownerhasNoMoneyMsg"))) {
			en.getConfig().set("ShopSystem.ownerhasNoMoneyMsg", "&cThe owner of this shop doesn't have enough money to buy your Item!");
		}
		if (!(en.getConfig().contains("ShopSystem.noItemMsg"))) {
			en.getConfig().set("ShopSystem.noItemMsg", "&cYou don't have the Item needed or not enough of this Item!");
		}
		if (!(en.getConfig().contains("ShopSystem.shopIsFullMsg"))) {
			en.getConfig().set("ShopSystem.shopIsFullMsg", "&cThis shop is full!");
		}
		if (!(en.getConfig().contains("ShopSystem.invIsFullMsg"))) {
			en.getConfig().set("ShopSystem.invIsFullMsg", "&cYour Inventory is full!");
		}
		if (!(en.getConfig().contains("ShopSystem.noPermissionMsg"))) {
			en.getConfig().set("ShopSystem.noPermissionMsg", "&cYou need the permission &e[Perm] &cto do this!");
		}
		// --------------------------------------------------------------------------------------
		if (!(de.getConfig().contains("ShopSystem.shopDeleteMsg"))) {
			// German defaults; they carry the same placeholders as the English texts, so the same
			// replace calls work with either file.
			de.getConfig().set("ShopSystem.shopDeleteMsg", "&aDer Shop bei X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain der Welt &e[World]&a wurde gelöscht!");
		}
		if (!(de.getConfig().contains("ShopSystem.shopCreateMsg"))) {
			de.getConfig().set("ShopSystem.shopCreateMsg", "&aEin Shop wurde bei X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain der Welt [World] erstellt!");
		}
		if (!(de.getConfig().contains("ShopSystem.playerShopDeleteMsg"))) {
			de.getConfig().set("ShopSystem.playerShopDeleteMsg", "&aDu hast den Shop bei X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain der Welt &e[World]&a gelöscht!");
		}
		if (!(de.getConfig().contains("ShopSystem.economyErrorMsg"))) {
			de.getConfig().set("ShopSystem.economyErrorMsg", "&cEs ist ein Fehler in der Economy aufgetreten!");
		}
		if (!(de.getConfig().contains("ShopSystem.hasAlreadyMadeMaxProfitErrorMsg"))) {
			de.getConfig().set("ShopSystem.hasAlreadyMadeMaxProfitErrorMsg", "&cDieser Shop hat seine &emaximalen Einnahmen&c schon gemacht und ist nun geschlossen!");
		}
		if (!(de.getConfig().contains("ShopSystem.changedCountMsg"))) {
			de.getConfig().set("ShopSystem.changedCountMsg", "&aDu hast die Anzahl der Items, die in deinem Shop pro Zahlung verkauft werden zu &e[Count]x&a geändert!");
		}
		if (!(de.getConfig().contains("ShopSystem.changedItemMsg"))) {
			de.getConfig().set("ShopSystem.changedItemMsg", "&aDu hast das Item von deinem Shop zu &e[Item]&a geändert!");
		}
		if (!(de.getConfig().contains("ShopSystem.changedPrizeMsg"))) {
			de.getConfig().set("ShopSystem.changedPrizeMsg", "&aDu hast den Preis der Items, die in deinem Shop verkauft werden zu &e[Prize]$&a geändert!");
		}
		if (!(de.getConfig().contains("ShopSystem.cannotDestroyShopFromOtherErrorMsg"))) {
			de.getConfig().set("ShopSystem.cannotDestroyShopFromOtherErrorMsg", "&cDu kannst den Shop von einem anderen Spieler nicht abbauen!");
		}
		if (!(de.getConfig().contains("ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg"))) {
			de.getConfig().set("ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg", "&cEs muss erst ein Item eingestellt werden, damit man dieses bestimmte Item kaufen kann, der ShopInhaber muss &eShift &c+ &eRechtsklick &cauf den Shop machen! \n &c - ExampleAuthor");
		}
		if (!(de.getConfig().contains("ShopSystem.playerShopCreateMsg"))) {
			de.getConfig().set("ShopSystem.playerShopCreateMsg", "&aDu hast erfolgreich einen Shop bei X: &e[X]&a, Y: &e[Y]&a, Z: &e[Z] &ain der Welt &e[World]&a erstell! \n &aDu kannst diesen nun mit &eShift + Rechtsklick &aauf das Schilf bearbeiten! \n &aWenn du den Shop &elöschen &awillst, bau einfach &edas Schild &aab!");
		}
		if (!(de.getConfig().contains("ShopSystem.noPermissionMsg"))) {
			de.getConfig().set("ShopSystem.noPermissionMsg", "&cDu brauchst die Permission &e[Perm] &cum diese Aktion auszuführen!");
		}
		if (!(de.getConfig().contains("ShopSystem.noMoneyMsg"))) {
			de.getConfig().set("ShopSystem.noMoneyMsg", "&cDu hast nicht genug Geld um dieses Item/den Block zu kaufen!");
		}
		if (!(de.getConfig().contains("ShopSystem.shopEmptyMsg"))) {
			de.getConfig().set("ShopSystem.shopEmptyMsg", "&cDieser Shop ist leer!");
		}
		if (!(de.getConfig().contains("ShopSystem.buy"))) {
			de.getConfig().set("ShopSystem.buy", "&aDu hast das Item/den Block &e[Item] &agekauft!");
		}
		if (!(de.getConfig().contains("ShopSystem.sell"))) {
			de.getConfig().set("ShopSystem.sell", "&aDu hast das Item/den Block &e[Item] &averkauft!");
		}
		if (!(de.getConfig().contains("ShopSystem.ownerhasNoMoneyMsg"))) {
			de.getConfig().set("ShopSystem.ownerhasNoMoneyMsg", "&cDer Besitzer dieses Shops hat nicht genug Geld um dieses Item/den Block zu kaufen!");
		}
		if (!(de.getConfig().contains("ShopSystem.noItemMsg"))) {
			de.getConfig().set("ShopSystem.noItemMsg", "&cDu hast das gewünschte Item nicht oder besitzt nicht genug davon!");
		}
		if (!(de.getConfig().contains("ShopSystem.shopIsFullMsg"))) {
			de.getConfig().set("ShopSystem.shopIsFullMsg", "&cDieser Shop ist voll!");
		}
		if (!(de.getConfig().contains("ShopSystem.invIsFullMsg"))) {
			de.getConfig().set("ShopSystem.invIsFullMsg", "&cDein Inventar ist voll!");
		}

		// Saving writes the filled-in keys back to disk, so the language files on disk stay
		// complete for later manual edits.
		languageFile.getConfig().options().copyDefaults(true);
		languageFile.saveConfig();
		
		en.getConfig().options().copyDefaults(true);
		en.saveConfig();
		
		de.getConfig().options().copyDefaults(true);
		de.saveConfig();

		// Unlike the messages, the prefix gets no fallback here, so ShopSystem.prefix must resolve
		// in config.yml or its defaults. The replace turns &a into §a and would change any literal
		// ampersand as well.
		prefix = getConfig().getString("ShopSystem.prefix");
		prefix = prefix.replace("&", "§");
		// Every message key was ensured above, so getString finds a text here. The conversion
		// happens once at load time, and callers send these strings without further processing.
		shopDeleteMsg = languageFile.getConfig().getString("ShopSystem.shopDeleteMsg");
		shopDeleteMsg = shopDeleteMsg.replace("&", "§");
		shopCreateMsg = languageFile.getConfig().getString("ShopSystem.shopCreateMsg");
		shopCreateMsg = shopCreateMsg.replace("&", "§");
		playerShopDeleteMsg = languageFile.getConfig().getString("ShopSystem.playerShopDeleteMsg");
		playerShopDeleteMsg = playerShopDeleteMsg.replace("&", "§");
		economyErrorMsg = languageFile.getConfig().getString("ShopSystem.economyErrorMsg");
		economyErrorMsg = economyErrorMsg.replace("&", "§");
		hasAlreadyMadeMaxProfitErrorMsg = languageFile.getConfig().getString("ShopSystem.hasAlreadyMadeMaxProfitErrorMsg");
		hasAlreadyMadeMaxProfitErrorMsg = hasAlreadyMadeMaxProfitErrorMsg.replace("&", "§");
		changedCountMsg = languageFile.getConfig().getString("ShopSystem.changedCountMsg");
		changedCountMsg = changedCountMsg.replace("&", "§");
		changedItemMsg = languageFile.getConfig().getString("ShopSystem.changedItemMsg");
		changedItemMsg = changedItemMsg.replace("&", "§");
		changedPrizeMsg = languageFile.getConfig().getString("ShopSystem.changedPrizeMsg");
		changedPrizeMsg = changedPrizeMsg.replace("&", "§");
		cannotDestroyShopFromOtherErrorMsg = languageFile.getConfig().getString("ShopSystem.cannotDestroyShopFromOtherErrorMsg");
		cannotDestroyShopFromOtherErrorMsg = cannotDestroyShopFromOtherErrorMsg.replace("&", "§");
		changeItemTypeForItemMetaWithInvErrorMsg = languageFile.getConfig().getString("ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg");
		changeItemTypeForItemMetaWithInvErrorMsg = changeItemTypeForItemMetaWithInvErrorMsg.replace("&", "§");
		playerShopCreateMsg = languageFile.getConfig().getString("ShopSystem.playerShopCreateMsg");
		playerShopCreateMsg = playerShopCreateMsg.replace("&", "§");
		noPermissionMsg = languageFile.getConfig().getString("ShopSystem.noPermissionMsg");
		noPermissionMsg = noPermissionMsg.replace("&", "§");
		noMoneyMsg = languageFile.getConfig().getString("ShopSystem.noMoneyMsg");
		noMoneyMsg = noMoneyMsg.replace("&", "§");
		shopEmptyMsg = languageFile.getConfig().getString("ShopSystem.shopEmptyMsg");
		shopEmptyMsg = shopEmptyMsg.replace("&", "§");
		buy = languageFile.getConfig().getString("ShopSystem.buy");
		buy = buy.replace("&", "§");
		sell = languageFile.getConfig().getString("ShopSystem.sell");
		sell = sell.replace("&", "§");
		ownerhasNoMoneyMsg = languageFile.getConfig().getString("ShopSystem.ownerhasNoMoneyMsg");
		ownerhasNoMoneyMsg = ownerhasNoMoneyMsg.replace("&", "§");
		noItemMsg = languageFile.getConfig().getString("ShopSystem.noItemMsg");
		noItemMsg = noItemMsg.replace("&", "§");
		shopIsFullMsg = languageFile.getConfig().getString("ShopSystem.shopIsFullMsg");
		shopIsFullMsg = shopIsFullMsg.replace("&", "§");
		invIsFullMsg = languageFile.getConfig().getString("ShopSystem.invIsFullMsg");
		invIsFullMsg = invIsFullMsg.replace("&", "§");
	}


	// Refreshes the signs of all shops and deletes shops whose sign is gone
	public void update() {
		// Loops through all keys of the shop file
		for (String key : ca.getConfig().getKeys(true)) {
			// Only the shop sections themselves, not their stored values
			if (ca.getConfig().contains(key) && !(key.endsWith(".x")) && !(key.endsWith(".y")) && !(key.endsWith(".z")) && !(key.endsWith(".world")) && !(key.endsWith(".count")) && !(key.endsWith(".type")) && !(key.endsWith(".creator")) && !(key.endsWith(".prize")) && !(key.endsWith(".item")) && !(key.endsWith(".admin")) && !(key.endsWith(".changed")) && 
			!(key.endsWith(".maxValue")) && !(key.endsWith(".maxValueEnabled"))) {
				
				// getKeys(true) lists nested keys too, so the suffix filter above keeps only keys
				// that are not a known shop field, which leaves the Shop#x;y;z section names. A
				// section whose world is not loaded is broadcast with its raw key and value and
				// then skipped, so it is neither repainted nor deleted.
				if (Bukkit.getWorld(ca.getConfig().getString(key + ".world")) == null) {
					Bukkit.broadcast(Component.text("§c§lNULL_WORLD: INPUT: " + key + ".world" + "OUTPUT: " + ca.getConfig().getString(key + ".world")));
					continue;
				}
				// The block at the stored position of the shop
				Block b = Bukkit.getWorld(ca.getConfig().getString(key + ".world")).getBlockAt(ca.getConfig().getInt(key + ".x"), ca.getConfig().getInt(key + ".y"),
				ca.getConfig().getInt(key + ".z"));

				// If the block is not a sign, the shop will be deleted
				if (!(isSign(b))) {
					// When the stored position holds anything other than a wall sign that isSign
					// accepts, the console gets the delete message and the section is removed.
					// deleteShop reads only the coordinates of the Shop it receives, and it runs
					// update again from inside this loop.
					Bukkit.getConsoleSender().sendMessage(prefix + shopDeleteMsg.replace("[X]", b.getX() + "").replace("[Y]", b.getY() + "").replace("[Z]", b.getZ() + "").replace("[World]",
					ca.getConfig().getString(key + ".world")));
					deleteShop(new Shop(null, ca.getConfig().getInt(key + ".x"), ca.getConfig().getInt(key + ".y"), ca.getConfig().getInt(key + ".z"), 0, 0.0, null, null,
					ca.getConfig().getString(key + ".world"), 0.0, false, false));
				} else {
				// Else the sign will be updated
				Sign sign = (Sign) b.getState();

				int count = ca.getConfig().getInt(key + ".count");
				double prize = ca.getConfig().getDouble(key + ".prize");

				// The type is compared case-insensitively with buy and sell. A section with any
				// other type string gets no new text, but the sign is still updated below.
				if (ca.getConfig().getBoolean(key + ".admin")) {
					if (ca.getConfig().getString(key + ".type").equalsIgnoreCase("buy")) {
						sign.line(0, lib.stringToComponent("§e[AdminBuy]"));
						// The material name here is Material.toString lowercased, which keeps
						// underscores (for example oak_log), while the menu handlers write it with
						// spaces. The creator's name is looked up from the stored UUID through the
						// offline-player lookup, so it does not depend on the creator being
						// online.
						sign.line(1, lib.stringToComponent("§c" + count + "x " + ca.getConfig().getItemStack(key + ".item").getType().toString().toLowerCase()));
						sign.line(2, lib.stringToComponent("§c" + prize + "$"));
						sign.line(3, lib.stringToComponent("§e" + Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(key + ".creator"))).getName()));
					} // Buy
					if (ca.getConfig().getString(key + ".type").equalsIgnoreCase("sell")) {
						sign.line(0, lib.stringToComponent("§e[AdminSell]"));
						sign.line(1, lib.stringToComponent("§c" + count + "x " + ca.getConfig().getItemStack(key + ".item").getType().toString().toLowerCase()));
						sign.line(2, lib.stringToComponent("§c" + prize + "$"));
						sign.line(3, lib.stringToComponent("§e" + Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(key + ".creator"))).getName()));
					} // Sell
				} else {
					if (ca.getConfig().getString(key + ".type").equalsIgnoreCase("buy")) {
						sign.line(0, lib.stringToComponent("§a[Buy]"));
						sign.line(1, lib.stringToComponent("§2" + count + "x " + ca.getConfig().getItemStack(key + ".item").getType().toString().toLowerCase()));
						sign.line(2, lib.stringToComponent("§2" + prize + "$"));
						sign.line(3, lib.stringToComponent("§a" + Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(key + ".creator"))).getName()));
					} // Buy
					if (ca.getConfig().getString(key + ".type").equalsIgnoreCase("sell")) {
						sign.line(0, lib.stringToComponent("§a[Sell]"));
						sign.line(1, lib.stringToComponent("§2" + count + "x " + ca.getConfig().getItemStack(key + ".item").getType().toString().toLowerCase()));
						sign.line(2, lib.stringToComponent("§2" + prize + "$"));
						sign.line(3, lib.stringToComponent("§a" + Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(key + ".creator"))).getName()));
					} // Sell
				}
				// Commits the four lines to the block; without update the changes stay only on the
				// snapshot returned by getState.
				sign.update();
				
				// Warns the online creator that items with metadata have to be picked from the
				// inventory. The test looks at a new stack made from the stored item's material
				// only, and it is skipped once changed is true.
				if (ca.getConfig().getString(key + ".creator") != null) {
					Player p = Bukkit.getPlayer(UUID.fromString(ca.getConfig().getString(key + ".creator")));
					ItemStack itm = new ItemStack(ca.getConfig().getItemStack(key + ".item").getType());
					if (itm != null && itm.hasItemMeta()) {
						if (!ca.getConfig().getBoolean(key + ".changed")) {
							if (p.isOnline()) {
								p.sendMessage(changeItemTypeForItemMetaWithInvErrorMsg);
							}
						}
					}
				}
			}
			}
		}
	}

	/**
	 * Builds the marker pane placed in slot 4 of the count menu. onInvClick finds that menu with
	 * Inventory.contains(getCountItm()), which compares type, amount and meta, so the lore must
	 * stay identical between building and checking. The same holds for the chest-view, price and
	 * limit markers below.
	 */
	public ItemStack getCountItm() {
		ItemStack itm = createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1);
		itm.lore(lib.stringToComponent("§0_________________",
		 	   "§0__C__O__U__N__T__",
				    "§0_________________"));
		return itm;
	}
	
	/**
	 * Marker for the 45-slot chest view that a sneaking non-owner opens. onInvClick cancels clicks
	 * on any non-null stack in an inventory containing it, which makes that view read-only.
	 */
	public ItemStack getShopItm() {
		ItemStack itm = createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1);
		itm.lore(lib.stringToComponent("§0______________",
		 	   "§0__I__T__E__M__",
				    "§0______________"));
		return itm;
	}
	
	/**
	 * Marks the price menu. The price and limit menus share the title suffix Wähle Preis, so this
	 * marker and the limit marker are what tell them apart.
	 */
	public ItemStack getPrizeItm() {
		ItemStack itm = createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1);
		itm.lore(lib.stringToComponent("§0_________________",
		 	   "§0__P__R__I__Z__E__",
				    "§0_________________"));
		return itm;
	}
	
	/**
	 * Marks the limit menu that is opened from the diamond button and edits .maxValue and
	 * .maxValueEnabled.
	 */
	public ItemStack getmaxValueItm() {
		ItemStack itm = createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1);
		itm.lore(lib.stringToComponent("§0__________________",
		 	   "§0_M_A_X__V_A_L_U_E_",
				    "§0__________________"));
		return itm;
	}

	/**
	 * Returns false when the Vault plugin is absent or no Economy service is registered; otherwise
	 * it stores the provider in econ. onEnable disables the plugin on false, and onInteract calls
	 * it again before each trade and sends economyErrorMsg on false.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
		    return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
		    return false;
		}
		econ = rsp.getProvider();
		if (!(econ == null)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Handles right-clicks on wall signs that are registered shops. Sneaking owners get the
	 * options menu, other sneaking players get a read-only copy of the chest, and anyone not
	 * sneaking trades. The trade method is picked from three stored flags, type, admin and
	 * maxValueEnabled, which give eight ShopManager calls.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block clickedBlock = e.getClickedBlock();

		// Opens the shop menus or runs a trade
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && isSign(clickedBlock)) {
			// The cast holds because isSign accepts only wall signs, whose block data is
			// directional. The facing points away from the block the sign hangs on.
			BlockFace blockFace = Directional.class.cast(clickedBlock.getBlockData()).getFacing();

			Block blockBehindSign = null;

			// Steps opposite to the facing to reach the supporting block: a sign facing NORTH
			// hangs on the block to its SOUTH. The default branch is for the other faces, which a
			// wall sign does not report.
			switch (blockFace) {
				case NORTH -> blockBehindSign = clickedBlock.getRelative(BlockFace.SOUTH);
				case EAST -> blockBehindSign = clickedBlock.getRelative(BlockFace.WEST);
				case SOUTH -> blockBehindSign = clickedBlock.getRelative(BlockFace.NORTH);
				case WEST -> blockBehindSign = clickedBlock.getRelative(BlockFace.EAST);
				default -> {
				}
			}

			// Shop key built from the sign's coordinates exactly as registerNewShop builds it. A
			// sign at 10, 64, -5 gives Shop#10;64;-5, and the world name is not part of the key.
			String name = "Shop#" + clickedBlock.getX() + ";" + clickedBlock.getY() + ";" + clickedBlock.getZ();
			// Read before the contains check, so for a sign that is not a shop this is null and
			// goes unused.
			ItemStack item = ca.getConfig().getItemStack(name + ".item");

			if (ca.getConfig().contains(name)) {
				if (p.isSneaking()) {
					// The creator is stored as a UUID string and compared with the clicking
					// player's UUID ignoring case.
					if (p.getUniqueId().toString().equalsIgnoreCase(ca.getConfig().getString(name + ".creator"))) {
						// The title carries the shop key followed by " | Options". onInvOpen and
						// onInvClick later read the key back from this title, so its layout must
						// stay: the key first, then a space.
						shopOptions = Bukkit.createInventory(null, 27, Component.text(name + " | Options"));

						// Border
						shopOptions.setItem(0, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(1, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(2, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(3, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(4, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(5, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(6, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(7, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(8, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

						shopOptions.setItem(9, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(17, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

						shopOptions.setItem(18, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(19, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(20, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(21, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(22, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(23, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(24, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(25, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
						shopOptions.setItem(26, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

						// Content

						changeType = new ItemStack(ca.getConfig().getString(name + ".type").equalsIgnoreCase("Buy") ? Material.GOLD_BLOCK : Material.IRON_BLOCK);

						if (changeType.getType() == Material.GOLD_BLOCK) {
							ItemMeta meta = changeType.getItemMeta();
							meta.displayName(Component.text("§eShop-Type: Buy"));
							changeType.setItemMeta(meta);
						} else {
							ItemMeta meta = changeType.getItemMeta();
							meta.displayName(Component.text("§fShop-Type: Sell"));
							changeType.setItemMeta(meta);
						}
						shopOptions.setItem(10, changeType);

						// Slots 11, 13, 15 and 16 hold the shared button stacks themselves. The
						// options handler matches them by material, so these four materials must
						// stay distinct from each other, from the gold and iron type blocks, and
						// from the panes and barriers.
						shopOptions.setItem(11, changeCount);
						shopOptions.setItem(13, changeItem);
						shopOptions.setItem(15, changePrize);
						shopOptions.setItem(16, changemaxValue);

						// Fills the slots still empty, which are 12 and 14 with the layout above,
						// with barriers, whose clicks onInvClick cancels.
						for(int i = 0; i < shopOptions.getSize(); i++) {
							if (shopOptions.getItem(i) == null) {
								shopOptions.setItem(i, createGuiItem("§cPlaceHolder", Material.BARRIER, 1));
							}
						}

						openInventory(p, shopOptions);
					} else {
						// A sneaking non-owner gets a 45-slot view titled with just the shop key.
						// Rows 0 and 4 are border, and slot 4 holds the getShopItm marker that
						// makes onInvClick cancel clicks here.
						shopInv = Bukkit.createInventory(null, 45, Component.text(name));

						// Border
						for(int i = 0; i < 9; i++) {
							shopInv.setItem(i, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));	
						}

						for(int i = 36; i < 45; i++) {
							shopInv.setItem(i, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));	
						}
						shopInv.setItem(4, getShopItm());

						// Content
						for (int i = 9; i < 9 + ((Chest) blockBehindSign.getState()).getBlockInventory().getSize(); i++) {
							shopInv.setItem(i, ((Chest) blockBehindSign.getState()).getBlockInventory().getItem(i - 9));
						}
						openInventory(p, shopInv);
					}
				} else {
					// With maxValueEnabled set, trades go to the maxValue variants and are allowed
					// only while maxValue is at least the price. For example, maxValue 50 with
					// price 20 passes, while maxValue 10 with price 20 sends
					// hasAlreadyMadeMaxProfitErrorMsg.
					if (ca.getConfig().getBoolean(name + ".maxValueEnabled")) {
						if ((ca.getConfig().getDouble(name + ".maxValue") >= ca.getConfig().getDouble(name + ".prize"))) {
							if (ca.getConfig().getString(name + ".type").equalsIgnoreCase("Buy")) {
								// The economy lookup is repeated for each trade, so a provider
								// registered after start-up is used too. On failure the player
								// gets economyErrorMsg and nothing is traded.
								if (setupEconomy()) {
									if (!(ca.getConfig().getBoolean(name + ".admin"))) {
										shopManager.maxValueBuy(p, item, name, blockBehindSign, ca, econ);
									} else {
										shopManager.maxValueAdminBuy(p, item, name, blockBehindSign, ca, econ);
									}
								} else {
									p.sendMessage(prefix + economyErrorMsg);
								}
							}
							if (ca.getConfig().getString(name + ".type").equalsIgnoreCase("Sell")) {
								if (setupEconomy()) {
									if (!(ca.getConfig().getBoolean(name + ".admin"))) {
										shopManager.maxValueSell(p, item, name, blockBehindSign, ca, econ);
									} else {
										shopManager.maxValueAdminSell(p, item, name, blockBehindSign, ca, econ);
									}
								} else {
									p.sendMessage(prefix + economyErrorMsg);
								}
							}
						} else {
							p.sendMessage(prefix + hasAlreadyMadeMaxProfitErrorMsg);
						}
					} else {
						// Same dispatch without a limit. The two type checks are separate ifs, so
						// a type matching neither Buy nor Sell does nothing on a plain click.
						if (ca.getConfig().getString(name + ".type").equalsIgnoreCase("Buy")) {
							if (setupEconomy()) {
								if (!(ca.getConfig().getBoolean(name + ".admin"))) {
									shopManager.buy(p, item, name, blockBehindSign, ca, econ);
								} else {
									shopManager.adminBuy(p, item, name, blockBehindSign, ca, econ);
								}
							} else {
								p.sendMessage(prefix + economyErrorMsg);
							}
						}
						if (ca.getConfig().getString(name + ".type").equalsIgnoreCase("Sell")) {
							if (setupEconomy()) {
								if(!(ca.getConfig().getBoolean(name + ".admin"))) {
									shopManager.sell(p, item, name, blockBehindSign, ca, econ);
								} else {
									shopManager.adminSell(p, item, name, blockBehindSign, ca, econ);
								}
							} else {
								p.sendMessage(prefix + economyErrorMsg);
							}
						}
					}	
				}
			}
		}
	}

	/**
	 * Returns a new single-item stack of the same material that carries only the listed meta
	 * fields of the source: attribute modifiers, custom model data, destroyable and placeable
	 * keys, display name, lore and the unbreakable flag. Anything else, such as enchantments or
	 * the amount, is not carried over.
	 */
	public ItemStack getData(ItemStack itm2) {
		ItemStack itm = new ItemStack(itm2.getType());

		if (itm2.hasItemMeta()) {
			ItemMeta meta = itm.getItemMeta();
			ItemMeta meta2 = itm2.getItemMeta();

			if (meta2.hasAttributeModifiers()) meta.setAttributeModifiers(meta2.getAttributeModifiers());
			if (meta2.hasCustomModelData()) meta.setCustomModelData(meta2.getCustomModelData());
			if (meta2.hasDestroyableKeys()) meta.setDestroyableKeys(meta2.getDestroyableKeys());
			if (meta2.hasDisplayName()) meta.displayName(meta2.displayName());
			if (meta2.hasLore()) meta.lore(meta2.lore());
			if (meta2.hasPlaceableKeys()) meta.setPlaceableKeys(meta2.getPlaceableKeys());
			// Only a true flag is copied, since the fresh meta is not unbreakable to begin with.
			if (meta2.isUnbreakable()) meta.setUnbreakable(meta2.isUnbreakable());

			itm.setItemMeta(meta);
		}
		return itm;
	}

	/**
	 * Recognises the options menu by its three button stacks, resets slot 10 to the stored type
	 * and records the title text in menuTitle for the submenu openers. The title text is read by
	 * splitting the component's toString output on double quotes and taking element 1, which
	 * relies on that string form holding the title as its first quoted value.
	 */
	@EventHandler
	public void onInvOpen(InventoryOpenEvent e) {
		if (e.getInventory().contains(changeCount) && e.getInventory().contains(changeItem) && e.getInventory().contains(changePrize)) {
			String[] titleParts = e.getView().title().toString().split("\"");

			// split takes a regular expression, and " | " matches a single space, so element 0 is
			// everything before the first space. For the title Shop#10;64;-5 | Options, that is
			// the shop key Shop#10;64;-5.
			changeType = new ItemStack(ca.getConfig().getString(titleParts[1].split(" | ")[0] + ".type").equalsIgnoreCase("Buy") ? Material.GOLD_BLOCK : Material.IRON_BLOCK);

			if (changeType.getType() == Material.GOLD_BLOCK) {
				ItemMeta meta = changeType.getItemMeta();
				meta.displayName(Component.text("§eShop-Type: Buy"));
				changeType.setItemMeta(meta);
			} else {
				ItemMeta meta = changeType.getItemMeta();
				meta.displayName(Component.text("§fShop-Type: Sell"));
				changeType.setItemMeta(meta);
			}
			e.getInventory().setItem(10, changeType);
			this.menuTitle = titleParts[1];
		}
	}

	/**
	 * Drives every menu by checking which marker or button stacks the clicked inventory contains,
	 * then reacting to the clicked stack. That stack may sit in the menu or in the player's own
	 * inventory below it. The branches are separate ifs, so one click can pass several of them,
	 * and each matching branch writes Shops.yml, the sign or the display as needed.
	 */
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		ItemStack itm = e.getCurrentItem();

		if (itm != null) {
			// Read-only chest view: a click on any non-null stack is cancelled, so nothing can be
			// taken out of the copy.
			if(e.getInventory().contains(getShopItm())) {
				e.setCancelled(true);
			}
			// Options menu, recognised as in onInvOpen. Barrier and pane clicks are cancelled, and
			// slot 10 is reset from the stored type first, so the toggle below flips the saved
			// value rather than whatever icon was shown.
			if (e.getInventory().contains(changeCount) && e.getInventory().contains(changeItem) && e.getInventory().contains(changePrize)) {
				if (itm.getType() == Material.BARRIER) {
					e.setCancelled(true);
				}
				String[] titleParts = e.getView().title().toString().split("\"");
				changeType = new ItemStack(ca.getConfig().getString(titleParts[1].split(" | ")[0] + ".type").equalsIgnoreCase("Buy") ? Material.GOLD_BLOCK : Material.IRON_BLOCK);
				e.getInventory().setItem(10, changeType);
				this.menuTitle = titleParts[1];

				if (itm.getType() == Material.BLACK_STAINED_GLASS_PANE) {
					e.setCancelled(true);
				}

				if (itm.getType() == Material.GOLD_BLOCK || itm.getType() == Material.IRON_BLOCK) {
					if (changeType.getType() == Material.GOLD_BLOCK) {
						changeType.setType(Material.IRON_BLOCK);
						ca.getConfig().set(titleParts[1].split(" | ")[0] + ".type", "Sell");

						ItemMeta meta = changeType.getItemMeta();
						meta.displayName(Component.text("§fShop-Type: Sell"));
						changeType.setItemMeta(meta);
						e.getInventory().setItem(10, changeType);

						String[] str3 = titleParts[1].split(" | ")[0].split("#");
						String[] str4 = str3[1].split(";");

						// Splitting Shop#10;64;-5 on # and then on ; yields 10, 64 and -5, and
						// parseInt handles the minus sign.
						Sign sign = (Sign) e.getWhoClicked().getWorld().getBlockAt(Integer.parseInt(str4[0]), Integer.parseInt(str4[1]), Integer.parseInt(str4[2])).getState();
						if (!(ca.getConfig().getBoolean(titleParts[1].split(" | ")[0] + ".admin"))) {
							sign.line(0, Component.text("§a[Sell]"));
						} else {
							sign.line(0, Component.text("§e[AdminSell]"));
						}
						sign.update();
					} else {
						changeType.setType(Material.GOLD_BLOCK);
						ca.getConfig().set(titleParts[1].split(" | ")[0] + ".type", "Buy");

						ItemMeta meta = changeType.getItemMeta();
						meta.displayName(Component.text("§eShop-Type: Buy"));
						changeType.setItemMeta(meta);
						e.getInventory().setItem(10, changeType);

						String[] str3 = titleParts[1].split(" | ")[0].split("#");
						String[] str4 = str3[1].split(";");

						Sign sign = (Sign) e.getWhoClicked().getWorld().getBlockAt(Integer.parseInt(str4[0]), Integer.parseInt(str4[1]), Integer.parseInt(str4[2])).getState();
						if (!(ca.getConfig().getBoolean(titleParts[1].split(" | ")[0] + ".admin"))) {
							sign.line(0, Component.text("§a[Buy]"));
						} else {
							sign.line(0, Component.text("§e[AdminBuy]"));
						}
						sign.update();
					}

					// Saved once after either branch, and the click is cancelled so the block
					// stays in the menu.
					ca.saveConfig();
					e.setCancelled(true);
				}
				// Count button: opens a 27-slot menu titled with the key plus " | Wähle Anzahl",
				// bordered like the options menu with the count marker in slot 4. Slots 10 to 12
				// hold +1, +10 and x2, slot 13 the current count, and slots 14 to 16 hold /2, -10
				// and -1. The key comes from menuTitle, not from this event's title.
				if (itm.getType() == changeCount.getType()) {
					String[] str2 = this.menuTitle.split(" | ");

					chooseCount = Bukkit.createInventory(null, 27, Component.text(str2[0] + " | Wähle Anzahl"));

					// Border
					chooseCount.setItem(0, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(1, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(2, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(3, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(4, getCountItm());
					chooseCount.setItem(5, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(6, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(7, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(8, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					chooseCount.setItem(9, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(17, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					chooseCount.setItem(18, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(19, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(20, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(21, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(22, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(23, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(24, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(25, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					chooseCount.setItem(26, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					// Content
					chooseCount.setItem(10, cPlus1);
					chooseCount.setItem(11, cPlus10);
					chooseCount.setItem(12, cx2);

					// currentCount is one shared stack; its name is rebuilt from the saved count
					// before it is placed in slot 13.
					ItemMeta meta = currentCount.getItemMeta();
					meta.displayName(lib.stringToComponent("§7Geradige Anzahl: (§f" + ca.getConfig().getInt(str2[0] + ".count") + "x§7)"));
					currentCount.setItemMeta(meta);
					chooseCount.setItem(13, currentCount);

					chooseCount.setItem(14, cI2);
					chooseCount.setItem(15, cMinus10);
					chooseCount.setItem(16, cMinus1);

					openInventory(e.getWhoClicked(), chooseCount);
				}
				// Item button: opens a 9-slot row of the coloured panes c0 to c8, titled with the
				// key plus " | Wähle Item". While this row is open, clicking any stack, including
				// one in the player's own inventory, selects that stack as the shop item in the
				// branch further down.
				if (itm.getType() == changeItem.getType()) {
					String[] str2 = this.menuTitle.split(" | ");

					chooseItem = Bukkit.createInventory(null, 9, Component.text(str2[0] + " | Wähle Item"));
					// Content

					chooseItem.setItem(0, c0);
					chooseItem.setItem(1, c1);
					chooseItem.setItem(2, c2);
					chooseItem.setItem(3, c3);
					chooseItem.setItem(4, c4);
					chooseItem.setItem(5, c5);
					chooseItem.setItem(6, c6);
					chooseItem.setItem(7, c7);
					chooseItem.setItem(8, c8);

					openInventory(e.getWhoClicked(), chooseItem);
				}
				// Price button: same layout as the count menu, with the price marker in slot 4 and
				// the saved price, a double, shown in the display.
				if (itm.getType() == changePrize.getType()) {
					String[] str2 = this.menuTitle.split(" | ");

					choosePrize = Bukkit.createInventory(null, 27, Component.text(str2[0] + " | Wähle Preis"));

					// Border
					choosePrize.setItem(0, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(1, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(2, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(3, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(4, getPrizeItm());
					choosePrize.setItem(5, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(6, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(7, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(8, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					choosePrize.setItem(9, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(17, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					choosePrize.setItem(18, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(19, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(20, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(21, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(22, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(23, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(24, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(25, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosePrize.setItem(26, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					// Content
					choosePrize.setItem(10, cPlus1);
					choosePrize.setItem(11, cPlus10);
					choosePrize.setItem(12, cx2);

					ItemMeta meta = currentPrize.getItemMeta();
					meta.displayName(lib.stringToComponent("§7Geradiger Preis: (§f" + ca.getConfig().getDouble(str2[0] + ".prize") + "$§7)"));
					currentPrize.setItemMeta(meta);
					choosePrize.setItem(13, currentPrize);

					choosePrize.setItem(14, cI2);
					choosePrize.setItem(15, cMinus10);
					choosePrize.setItem(16, cMinus1);

					openInventory(e.getWhoClicked(), choosePrize);
				}
				// Limit button: same layout with the maxValue marker. The title reuses " | Wähle
				// Preis", so only the slot-4 marker separates this menu from the price menu. The
				// display is white dye marked Aktiviert when maxValueEnabled is true and black dye
				// marked Deaktiviert otherwise.
				if (itm.getType() == changemaxValue.getType()) {
					String[] str2 = this.menuTitle.split(" | ");

					choosemaxValue = Bukkit.createInventory(null, 27, Component.text(str2[0] + " | Wähle Preis"));

					// Border
					choosemaxValue.setItem(0, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(1, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(2, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(3, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(4, getmaxValueItm());
					choosemaxValue.setItem(5, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(6, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(7, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(8, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					choosemaxValue.setItem(9, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(17, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					choosemaxValue.setItem(18, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(19, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(20, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(21, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(22, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(23, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(24, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(25, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));
					choosemaxValue.setItem(26, createGuiItem("§0", Material.BLACK_STAINED_GLASS_PANE, 1));

					// Content
					choosemaxValue.setItem(10, cPlus1);
					choosemaxValue.setItem(11, cPlus10);
					choosemaxValue.setItem(12, cx2);

					ItemMeta meta = currentmaxValue.getItemMeta();
					if (ca.getConfig().getBoolean(str2[0] + ".maxValueEnabled")) {
						meta.displayName(lib.stringToComponent("§7Geradige maximalen Einnahmen: (§f" + ca.getConfig().getDouble(str2[0] + ".maxValue") + "$§7) §a[Aktiviert]"));
						currentmaxValue.setType(Material.WHITE_DYE);
					} else {
						meta.displayName(lib.stringToComponent("§7Geradige maximalen Einnahmen: (§f" + ca.getConfig().getDouble(str2[0] + ".maxValue") + "$§7) §c[Deaktiviert]"));
						currentmaxValue.setType(Material.BLACK_DYE);
					}
					currentmaxValue.setItemMeta(meta);
					choosemaxValue.setItem(13, currentmaxValue);

					choosemaxValue.setItem(14, cI2);
					choosemaxValue.setItem(15, cMinus10);
					choosemaxValue.setItem(16, cMinus1);

					openInventory(e.getWhoClicked(), choosemaxValue);
				}
			}
			// Count menu. Each step rewrites .count in memory: +1, +10, doubling, integer halving,
			// -10 or -1, so 5 halved gives 2 and 3 halved gives 1. A result below 1 is reset to 1,
			// so 4 minus 10 ends at 1. Clicks on panes and on the display are only cancelled, yet
			// they still run the sign rewrite, the message and the save below.
			if(e.getInventory().contains(getCountItm())) {
				// Here the key is taken from this view's own title, with the same quote and space
				// splitting as in onInvOpen, so this branch does not depend on menuTitle.
				String[] str2 = e.getView().title().toString().split("\"")[1].split(" | ");
				ItemStack itm2 = ca.getConfig().getItemStack(str2[0] + ".item");
				if (itm.getType() == Material.BLACK_STAINED_GLASS_PANE) {
					e.setCancelled(true);
				}
				if (itm.getType() == Material.BLACK_DYE) {
					e.setCancelled(true);
				}
				if (itm.getType() == Material.WHITE_DYE) {
					e.setCancelled(true);
				}
				if (itm.isSimilar(cPlus1)) {
					ca.getConfig().set(str2[0] + ".count", ca.getConfig().getInt(str2[0] + ".count")+1);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cPlus10)) {
					ca.getConfig().set(str2[0] + ".count", ca.getConfig().getInt(str2[0] + ".count")+10);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cx2)) {
					ca.getConfig().set(str2[0] + ".count", ca.getConfig().getInt(str2[0] + ".count")*2);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cI2)) {
					ca.getConfig().set(str2[0] + ".count", ca.getConfig().getInt(str2[0] + ".count")/2);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cMinus10)) {
					ca.getConfig().set(str2[0] + ".count", ca.getConfig().getInt(str2[0] + ".count")-10);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cMinus1)) {
					ca.getConfig().set(str2[0] + ".count", ca.getConfig().getInt(str2[0] + ".count")-1);
					e.setCancelled(true);
				}
				if (ca.getConfig().getInt(str2[0] + ".count") >= 1) {
					itm2.setAmount(ca.getConfig().getInt(str2[0] + ".count"));
				} else {
					ca.getConfig().set(str2[0] + ".count", 1);
				}

				ItemMeta meta = currentCount.getItemMeta();
				meta.displayName(lib.stringToComponent("§7Geradige Anzahl: (§f" + ca.getConfig().getInt(str2[0] + ".count") + "x§7)"));
				currentCount.setItemMeta(meta);

				// The display dye alternates between black and white on every click in this menu,
				// so slot 13 changes material with each press.
				if (currentCount.getType() == Material.BLACK_DYE) {
					currentCount.setType(Material.WHITE_DYE);
				}
				else {
					if (currentCount.getType() == Material.WHITE_DYE) {
						currentCount.setType(Material.BLACK_DYE);	
					}
				}

				e.getInventory().setItem(13, currentCount);

				String[] str3 = str2[0].split("#");
				String[] str4 = str3[1].split(";");

				Sign sign = (Sign) e.getWhoClicked().getWorld().getBlockAt(Integer.parseInt(str4[0]), Integer.parseInt(str4[1]), Integer.parseInt(str4[2])).getState();
				if (!(ca.getConfig().getBoolean(str2[0] + ".admin"))) {
					sign.line(1, Component.text("§2" + ca.getConfig().getInt(str2[0] + ".count") + "x " + ca.getConfig().getItemStack(str2[0] + ".item").getType().name().toLowerCase().replace("_", " ")));
				} else {
					sign.line(1, Component.text("§c" + ca.getConfig().getInt(str2[0] + ".count") + "x " + ca.getConfig().getItemStack(str2[0] + ".item").getType().name().toLowerCase().replace("_", " ")));
				}
				// Sent on every click that reaches this branch, even one that left the count
				// unchanged.
				e.getWhoClicked().sendMessage(prefix + changedCountMsg.replace("[Count]", ca.getConfig().getInt(str2[0] + ".count")+""));
				sign.update();
				ca.saveConfig();
			}
			// Item menu, recognised by panes c1 to c8 (c0 is not checked). The click is cancelled,
			// and the clicked stack is stored as the shop item and then replaced by a copy whose
			// amount equals .count. Clicking a stack of 32 diamonds with count 5 therefore stores
			// 5 diamonds with the same meta, and clicking one of the row's panes selects that
			// pane.
			if (e.getInventory().contains(c1) && e.getInventory().contains(c2) && e.getInventory().contains(c3) && e.getInventory().contains(c4) && e.getInventory().contains(c5) && e.getInventory().contains(c6) && e.getInventory().contains(c7) && e.getInventory().contains(c8)) {
				e.setCancelled(true);
				String[] str2 = e.getView().title().toString().split("\"")[1].split(" | ");
				ca.getConfig().set(str2[0] + ".item", itm);
				ItemStack cItem = new ItemStack(ca.getConfig().getItemStack(str2[0] + ".item"));
				cItem.setAmount(ca.getConfig().getInt(str2[0] + ".count"));
				ca.getConfig().set(str2[0] + ".item", cItem);
				ca.saveConfig();

				String[] str3 = str2[0].split("#");
				String[] str4 = str3[1].split(";");

				Sign sign = (Sign) e.getWhoClicked().getWorld().getBlockAt(Integer.parseInt(str4[0]), Integer.parseInt(str4[1]), Integer.parseInt(str4[2])).getState();
				if (!(ca.getConfig().getBoolean(str2[0] + ".admin"))) {
					sign.line(1, Component.text("§2" + ca.getConfig().getInt(str2[0] + ".count") + "x " + ca.getConfig().getItemStack(str2[0] + ".item").getType().name().toLowerCase().replace("_", " ")));
				} else {
					sign.line(1, Component.text("§c" + ca.getConfig().getInt(str2[0] + ".count") + "x " + ca.getConfig().getItemStack(str2[0] + ".item").getType().name().toLowerCase().replace("_", " ")));
				}
				// changed=true marks the item as picked from an inventory. found then matches with
				// isSimilar, meta included, and the creator warnings in update and registerNewShop
				// stop.
				ca.getConfig().set(str2[0] + ".changed", true);
				ca.saveConfig();
				e.getWhoClicked().sendMessage(prefix + changedItemMsg.replace("[Item]", ca.getConfig().getItemStack(str2[0] + ".item").getType().name().toLowerCase().replace("_", " ")));
				sign.update();
				ca.saveConfig();
			}
			if (e.getInventory().contains(getPrizeItm())) {
				String[] str2 = e.getView().title().toString().split("\"")[1].split(" | ");
				ItemStack itm2 = ca.getConfig().getItemStack(str2[0] + ".item");
				if (itm.getType() == Material.BLACK_STAINED_GLASS_PANE) {
					e.setCancelled(true);
				}
				if (itm.getType() == Material.BLACK_DYE) {
					e.setCancelled(true);
				}
				if (itm.getType() == Material.WHITE_DYE) {
					e.setCancelled(true);
				}
				if (itm.isSimilar(cPlus1)) {
					ca.getConfig().set(str2[0] + ".prize", ca.getConfig().getDouble(str2[0] + ".prize")+1.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cPlus10)) {
					ca.getConfig().set(str2[0] + ".prize", ca.getConfig().getDouble(str2[0] + ".prize")+10.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cx2)) {
					ca.getConfig().set(str2[0] + ".prize", ca.getConfig().getDouble(str2[0] + ".prize")*2.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cI2)) {
					ca.getConfig().set(str2[0] + ".prize", ca.getConfig().getDouble(str2[0] + ".prize")/2.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cMinus10)) {
					ca.getConfig().set(str2[0] + ".prize", ca.getConfig().getDouble(str2[0] + ".prize")-10.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cMinus1)) {
					ca.getConfig().set(str2[0] + ".prize", ca.getConfig().getDouble(str2[0] + ".prize")-1.);
					e.setCancelled(true);
				}
				if (ca.getConfig().getDouble(str2[0] + ".prize") >= 0) {
					itm2.setAmount(ca.getConfig().getInt(str2[0] + ".prize"));
				} else {
					ca.getConfig().set(str2[0] + ".prize", 0);
				}

				ItemMeta meta = currentPrize.getItemMeta();
				meta.displayName(lib.stringToComponent("§7Geradiger Preis: (§f" + ca.getConfig().getDouble(str2[0] + ".prize") + "$§7)"));
				currentPrize.setItemMeta(meta);

				if (currentPrize.getType() == Material.BLACK_DYE) {
					currentPrize.setType(Material.WHITE_DYE);
				}
				else {
					if (currentPrize.getType() == Material.WHITE_DYE) {
						currentPrize.setType(Material.BLACK_DYE);	
					}
				}

				e.getInventory().setItem(13, currentPrize);

				String[] str3 = str2[0].split("#");
				String[] str4 = str3[1].split(";");

				Sign sign = (Sign) e.getWhoClicked().getWorld().getBlockAt(Integer.parseInt(str4[0]), Integer.parseInt(str4[1]), Integer.parseInt(str4[2])).getState();
				if (!(ca.getConfig().getBoolean(str2[0] + ".admin"))) {
					sign.line(2, Component.text("§2" + ca.getConfig().getDouble(str2[0] + ".prize") + "$"));
				} else {
					sign.line(2, Component.text("§c" + ca.getConfig().getDouble(str2[0] + ".prize") + "$"));
				}
				e.getWhoClicked().sendMessage(prefix + changedPrizeMsg.replace("[Prize]", ca.getConfig().getDouble(str2[0] + ".prize")+""));
				sign.update();
				ca.saveConfig();
			}
			// Limit menu: the same six steps on .maxValue, with a floor of 0. The shared display
			// is first rebuilt from the saved value and flag, so it equals what slot 13 shows and
			// isSimilar can detect a click on it. Such a click flips maxValueEnabled and swaps
			// white and black dye; no sign line changes here.
			if (e.getInventory().contains(getmaxValueItm())) {
				String[] str2 = e.getView().title().toString().split("\"")[1].split(" | ");
				ItemStack itm2 = ca.getConfig().getItemStack(str2[0] + ".item");
				if (itm.getType() == Material.BLACK_STAINED_GLASS_PANE) {
					e.setCancelled(true);
				}
				if (itm.getType() == Material.BLACK_DYE) {
					e.setCancelled(true);
				}
				if (itm.getType() == Material.WHITE_DYE) {
					e.setCancelled(true);
				}
				if (itm.isSimilar(cPlus1)) {
					ca.getConfig().set(str2[0] + ".maxValue", ca.getConfig().getDouble(str2[0] + ".maxValue")+1.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cPlus10)) {
					ca.getConfig().set(str2[0] + ".maxValue", ca.getConfig().getDouble(str2[0] + ".maxValue")+10.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cx2)) {
					ca.getConfig().set(str2[0] + ".maxValue", ca.getConfig().getDouble(str2[0] + ".maxValue")*2.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cI2)) {
					ca.getConfig().set(str2[0] + ".maxValue", ca.getConfig().getDouble(str2[0] + ".maxValue")/2.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cMinus10)) {
					ca.getConfig().set(str2[0] + ".maxValue", ca.getConfig().getDouble(str2[0] + ".maxValue")-10.);
					e.setCancelled(true);
				}
				if (itm.isSimilar(cMinus1)) {
					ca.getConfig().set(str2[0] + ".maxValue", ca.getConfig().getDouble(str2[0] + ".maxValue")-1.);
					e.setCancelled(true);
				}
				if (ca.getConfig().getDouble(str2[0] + ".maxValue") >= 0) {
					itm2.setAmount(ca.getConfig().getInt(str2[0] + ".maxValue"));
					ca.getConfig().set(str2[0] + ".maxValue", ca.getConfig().getDouble(str2[0] + ".maxValue"));
				} else {
					ca.getConfig().set(str2[0] + ".maxValue", 0);
				}
				
				if (ca.getConfig().getBoolean(str2[0] + ".maxValueEnabled")) {
					currentmaxValue.setType(Material.WHITE_DYE);
					ItemMeta meta = currentmaxValue.getItemMeta();
					meta.displayName(lib.stringToComponent("§7Geradige maximalen Einnahmen: (§f" + ca.getConfig().getDouble(str2[0] + ".maxValue") + "$§7) §a[Aktiviert]"));
					currentmaxValue.setItemMeta(meta);
				} else {
					currentmaxValue.setType(Material.BLACK_DYE);
					ItemMeta meta = currentmaxValue.getItemMeta();
					meta.displayName(lib.stringToComponent("§7Geradige maximalen Einnahmen: (§f" + ca.getConfig().getDouble(str2[0] + ".maxValue") + "$§7) §c[Deaktiviert]"));
					currentmaxValue.setItemMeta(meta);
				}
				
				if (itm.isSimilar(currentmaxValue)) {
					if (!(ca.getConfig().getBoolean(str2[0] + ".maxValueEnabled"))) {
						currentmaxValue.setType(Material.WHITE_DYE);
						ca.getConfig().set(str2[0] + ".maxValueEnabled", true);
						ItemMeta meta = currentmaxValue.getItemMeta();
						meta.displayName(lib.stringToComponent("§7Geradige maximalen Einnahmen: (§f" + ca.getConfig().getDouble(str2[0] + ".maxValue") + "$§7) §a[Aktiviert]"));
						currentmaxValue.setItemMeta(meta);
					} else {
						currentmaxValue.setType(Material.BLACK_DYE);
						ca.getConfig().set(str2[0] + ".maxValueEnabled", false);
						ItemMeta meta = currentmaxValue.getItemMeta();
						meta.displayName(lib.stringToComponent("§7Geradige maximalen Einnahmen: (§f" + ca.getConfig().getDouble(str2[0] + ".maxValue") + "$§7) §c[Deaktiviert]"));
						currentmaxValue.setItemMeta(meta);	
					}
				}
				// Slot 13 gets the refreshed display after every click in this menu, and the file
				// is saved even when nothing changed.
				e.getInventory().setItem(13, currentmaxValue);
				ca.saveConfig();
			}
		}
	}

	/**
	 * Reports whether inv holds a stack usable for this shop. With changed set, any stack that
	 * isSimilar to item counts, whatever its amount. Otherwise a stack counts when it has no meta,
	 * has item's material and holds at least .count; the first stack with meta met in this mode
	 * sends changeItemTypeForItemMetaWithInvErrorMsg and ends the scan with false, even if a plain
	 * match sits in another slot. Count 5 with a plain stack of 3 stone gives false.
	 */
	public boolean found(Player p, Inventory inv, ItemStack item, String name) {
		ItemStack item2 = null;
		for(int i = 0; i < inv.getSize(); i++) {
			ItemStack itm4 = inv.getItem(i);
			if (itm4 != null) {
				if (ca.getConfig().getBoolean(name + ".changed")) {
					if (itm4.isSimilar(item)) {
						item2 = itm4;
					}
				} else {
					if (!(itm4.hasItemMeta())) {
						if (itm4.getType().equals(item.getType())) {
							if (itm4.getAmount() >= ca.getConfig().getInt(name + ".count")) {
								item2 = itm4;
							}
						}
					} else {
						p.sendMessage(prefix + changeItemTypeForItemMetaWithInvErrorMsg);
						return false;
					}
				}
			}
		}

		if (!(item2 == null)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Protects shops from being broken: first the block a player-shop sign hangs on, then the sign
	 * itself. The creator, or a player with ShopSystem.shops.other.destroy, may break both, and
	 * breaking the sign deletes the shop section.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Block s = e.getBlock();
		String name = "Shop#" + s.getX() + ";" + s.getY() + ";" + s.getZ();

		// The chest behind the sign of a player shop is kept like the sign
		for (BlockFace face : BlockFace.values()) {
			// BlockFace.values() also includes up, down, diagonal and self faces. A neighbour
			// passes only when it is a wall sign whose facing equals the direction from the broken
			// block to it, which is the block that sign hangs on; for example, a sign facing NORTH
			// on the north side of the broken block. isSign runs before the Directional cast, and
			// admin shops are left out of this check.
			Block sign = s.getRelative(face);
			String signName = "Shop#" + sign.getX() + ";" + sign.getY() + ";" + sign.getZ();
			if (ca.getConfig().contains(signName) && !ca.getConfig().getBoolean(signName + ".admin") && isSign(sign) && Directional.class.cast(sign.getBlockData()).getFacing() == face
			&& !e.getPlayer().getUniqueId().toString().equalsIgnoreCase(ca.getConfig().getString(signName + ".creator")) && !e.getPlayer().hasPermission("ShopSystem.shops.other.destroy")) {
				e.setCancelled(true);
				e.getPlayer().sendMessage(prefix + cannotDestroyShopFromOtherErrorMsg);
				return;
			}
		}

		// The broken block is itself a registered shop sign. Allowed players get the delete
		// message on the console and in chat and the section is removed; for anyone else the break
		// is cancelled.
		if (ca.getConfig().contains(name)) {
			if (e.getPlayer().getUniqueId().toString().equalsIgnoreCase(ca.getConfig().getString(name + ".creator")) || e.getPlayer().hasPermission("ShopSystem.shops.other.destroy")) {
				Bukkit.getConsoleSender().sendMessage(prefix + shopDeleteMsg.replace("[X]", s.getX() + "").replace("[Y]", s.getY() + "").replace("[Z]", s.getZ() + "").replace("[World]",
				ca.getConfig().getString(name + ".world")));
				e.getPlayer().sendMessage(prefix + playerShopDeleteMsg.replace("[X]", s.getX() + "").replace("[Y]", s.getY() + "").replace("[Z]", s.getZ() + "").replace("[World]",
				ca.getConfig().getString(name + ".world")));
				// Bukkit.getPlayer returns null when the creator is offline; deleteShop reads only
				// the coordinates, so the removal does not depend on it.
				deleteShop(new Shop(Bukkit.getPlayer(UUID.fromString(ca.getConfig().getString(name + ".creator"))), s.getX(), s.getY(), s.getZ(), 1, 1.0, null, null, ca.getConfig().getString(name + ".world"), 0.0, false, false));

			} else {
				e.setCancelled(true);
				e.getPlayer().sendMessage(prefix + cannotDestroyShopFromOtherErrorMsg);
			}
		}
	}

	@EventHandler
	public void onSignEdit(SignChangeEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();

		if (lib.componentToString(e.line(0)).equalsIgnoreCase("[AdminBuy]")) {
			// Both checks parse the raw line. isNumber accepts a comma as decimal point but
			// isAtLeast does not, so 2,5 fails here and only decimals written with a point pass.
			if (isNumber(lib.componentToString(e.line(1))) && isAtLeast(lib.componentToString(e.line(1)), 1)) {
				if (isNumber(lib.componentToString(e.line(2))) && isAtLeast(lib.componentToString(e.line(2)), 0)) {
					if (!(Material.matchMaterial(lib.componentToString(e.line(3))) == null)) {
						if (p.hasPermission("ShopSystem.admin.buy")) {
							Material material = Material.matchMaterial(lib.componentToString(e.line(3)));
							// The count is parsed as a double and truncated, so 2.9 gives 2; the
							// at-least-1 check above keeps the result at 1 or more.
							int count = (int) Double.parseDouble(lib.componentToString(e.line(1)));
							double prize = Double.parseDouble(lib.componentToString(e.line(2)));

							// The admin tags pass one extra true argument to the Shop constructor
							// compared with the player tags. The shop is stored before the sign
							// text is changed.
							registerNewShop(new Shop(e.getPlayer(), e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ(), count, prize, ShopType.BUY, new ItemStack(material), e.getPlayer().getWorld().getName(), 0.0, false, false, true));
							e.line(0, lib.stringToComponent("§e[AdminBuy]"));
							e.line(1, lib.stringToComponent("§c" + count + "x " + Material.matchMaterial(lib.componentToString(e.line(3))).toString().toLowerCase()));
							e.line(2, lib.stringToComponent("§c" + prize + "$"));
							e.line(3, lib.stringToComponent("§e" + e.getPlayer().getName()));
							p.sendMessage(prefix + playerShopCreateMsg.replace("[X]", b.getX() + "").replace("[Y]", b.getY() + "").replace("[Z]", b.getZ() + "").replace("[World]",
							b.getWorld().getName()));
						} else {
							// Without the permission, the typed text stays and no section is
							// written.
							p.sendMessage(prefix + noPermissionMsg.replace("[Perm]", "ShopSystem.admin.buy"));
						}
					}
				}
			}
		}

		// Same steps as for [AdminBuy], with the SELL type and the ShopSystem.admin.sell
		// permission.
		if (lib.componentToString(e.line(0)).equalsIgnoreCase("[AdminSell]")) {
			if (isNumber(lib.componentToString(e.line(1))) && isAtLeast(lib.componentToString(e.line(1)), 1)) {
				if (isNumber(lib.componentToString(e.line(2))) && isAtLeast(lib.componentToString(e.line(2)), 0)) {
					if (!(Material.matchMaterial(lib.componentToString(e.line(3))) == null)) {
						if (p.hasPermission("ShopSystem.admin.sell")) {	
							
							Material material = Material.matchMaterial(lib.componentToString(e.line(3)));
							int count = (int) Double.parseDouble(lib.componentToString(e.line(1)));
							double prize = Double.parseDouble(lib.componentToString(e.line(2)));
							registerNewShop(new Shop(e.getPlayer(), e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ(), count, prize, ShopType.SELL, new ItemStack(material), e.getPlayer().getWorld().getName(), 0.0, false, false, true));
							e.line(0, lib.stringToComponent("§e[AdminSell]"));
							e.line(1, lib.stringToComponent("§c" + count + "x " + Material.matchMaterial(lib.componentToString(e.line(3))).toString().toLowerCase()));
							e.line(2, lib.stringToComponent("§c" + prize + "$"));
							e.line(3, lib.stringToComponent("§e" + e.getPlayer().getName()));
							p.sendMessage(prefix + playerShopCreateMsg.replace("[X]", b.getX() + "").replace("[Y]", b.getY() + "").replace("[Z]", b.getZ() + "").replace("[World]",
							b.getWorld().getName()));
						} else {
							p.sendMessage(prefix + noPermissionMsg.replace("[Perm]", "ShopSystem.admin.sell"));
						}
					}
				}
			}
		}

		if (lib.componentToString(e.line(0)).equalsIgnoreCase("[Buy]")) {
			if (isNumber(lib.componentToString(e.line(1))) && isAtLeast(lib.componentToString(e.line(1)), 1)) {
				if (isNumber(lib.componentToString(e.line(2))) && isAtLeast(lib.componentToString(e.line(2)), 0)) {
					if (!(Material.matchMaterial(lib.componentToString(e.line(3))) == null)) {
						Material material = Material.matchMaterial(lib.componentToString(e.line(3)));
						int count = (int) Double.parseDouble(lib.componentToString(e.line(1)));
						double prize = Double.parseDouble(lib.componentToString(e.line(2)));

						registerNewShop(new Shop(p, e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ(), count, prize, ShopType.BUY, new ItemStack(material), p.getWorld().getName(), 0.0, false, false));
						e.line(0, lib.stringToComponent("§a[Buy]"));
						e.line(1, lib.stringToComponent("§2" + count + "x " + Material.matchMaterial(lib.componentToString(e.line(3))).toString().toLowerCase()));
						e.line(2, lib.stringToComponent("§2" + prize + "$"));
						e.line(3, lib.stringToComponent("§a" + p.getName()));
						p.sendMessage(prefix +  playerShopCreateMsg.replace("[X]", b.getX() + "").replace("[Y]", b.getY() + "").replace("[Z]", b.getZ() + "").replace("[World]",
						b.getWorld().getName()));
					}
				}
			}
		}

		// Player sell shop, with the same checks and layout as [Buy].
		if (lib.componentToString(e.line(0)).equalsIgnoreCase("[Sell]")) {
			if (isNumber(lib.componentToString(e.line(1))) && isAtLeast(lib.componentToString(e.line(1)), 1)) {
				if (isNumber(lib.componentToString(e.line(2))) && isAtLeast(lib.componentToString(e.line(2)), 0)) {
					if (!(Material.matchMaterial(lib.componentToString(e.line(3))) == null)) {
						Material material = Material.matchMaterial(lib.componentToString(e.line(3)));
						int count = (int) Double.parseDouble(lib.componentToString(e.line(1)));
						double prize = Double.parseDouble(lib.componentToString(e.line(2)));
						registerNewShop(new Shop(p, e.getBlock().getX(), e.getBlock().getY(), e.getBlock().getZ(), count, prize, ShopType.SELL, new ItemStack(material), p.getWorld().getName(), 0.0, false, false));
						e.line(0, lib.stringToComponent("§a[Sell]"));
						e.line(1, lib.stringToComponent("§2" + count + "x " + Material.matchMaterial(lib.componentToString(e.line(3))).toString().toLowerCase()));
						e.line(2, lib.stringToComponent("§2" + prize + "$"));
						e.line(3, lib.stringToComponent("§a" + p.getName()));
						p.sendMessage(prefix + playerShopCreateMsg.replace("[X]", b.getX() + "").replace("[Y]", b.getY() + "").replace("[Z]", b.getZ() + "").replace("[World]",
						b.getWorld().getName()));
					}
				}
			}
		}
	}

	// Deletes a shop from the shop file
	public void deleteShop(Shop s) {
		// Setting the key to null drops the whole Shop#x;y;z section, and the check skips the save
		// when nothing is stored there. update runs in both cases, so each delete repaints all
		// remaining signs.
		if (ca.getConfig().contains("Shop#" + s.getX() + ";" + s.getY() + ";" + s.getZ())) {
			ca.getConfig().set("Shop#" + s.getX() + ";" + s.getY() + ";" + s.getZ(), null);
			ca.saveConfig();
		}
		update();
	}

	// Saves a new shop to the shop file
	public void registerNewShop(Shop s) {
		// Writes the full section under the same key that onInteract and onBreak build, so signing
		// at an existing key overwrites its fields. The creator is stored through getUniqueId, so
		// the Shop must carry a non-null player.
		String name = "Shop#" + s.getX() + ";" + s.getY() + ";" + s.getZ();
		ca.getConfig().createSection(name);
		ca.getConfig().set(name + ".creator", s.getCreator().getUniqueId().toString());
		ca.getConfig().set(name + ".x", s.getX());
		ca.getConfig().set(name + ".y", s.getY());
		ca.getConfig().set(name + ".z", s.getZ());
		ca.getConfig().set(name + ".count", s.getCount());
		ca.getConfig().set(name + ".prize", s.getPrize());
		ca.getConfig().set(name + ".type", s.getType().getName());
		ca.getConfig().set(name + ".item", s.getItem());
		ca.getConfig().set(name + ".world", s.getWorld());
		ca.getConfig().set(name + ".admin", s.getAdmin());
		ca.getConfig().set(name + ".changed", s.getChanged());
		ca.getConfig().set(name + ".maxValue", s.getMaxValue());
		ca.getConfig().set(name + ".maxValueEnabled", s.getMaxValueEnabled());
		// Saved before update, so the repaint and later lookups see the new section. The console
		// then gets shopCreateMsg with the stored world name.
		ca.saveConfig();
		update();
		Bukkit.getConsoleSender().sendMessage(prefix + shopCreateMsg.replace("[X]", s.getX() + "").replace("[Y]", s.getY() + "").replace("[Z]", s.getZ() + "").replace("[World]",
		ca.getConfig().getString(name + ".world")));
		
		Player p = s.getCreator();
		ItemStack itm = s.getItem();
		// Warns an online creator whose item carries meta and has not yet been picked from an
		// inventory, pointing them to the item menu.
		if (itm.hasItemMeta() && !s.getChanged() && p.isOnline()) {
			p.sendMessage(changeItemTypeForItemMetaWithInvErrorMsg);
		}
	}

	// Checks if the string can be a number
	public boolean isNumber(String s) {
		// Commas are treated as decimal points first. Text with a point must parse as a double,
		// and text without one as an int, so 12 and 2,5 pass, while 1e3, an empty line and
		// 3000000000 (beyond int range) fail.
		if (s.contains(",")) {
			s = s.replace(",", ".");
		}
		if (s.contains(".")) {
			try {
				Double.parseDouble(s);
			} catch (NumberFormatException e) {
				return false;
			}
		} else {
			try {
				Integer.parseInt(s);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Parses the raw text without comma handling and compares it with min; text that does not
	 * parse gives false. isAtLeast("0.5", 1) is false and isAtLeast("1", 1) is true.
	 */
	private boolean isAtLeast(String s, double min) {
		try {
			return Double.parseDouble(s) >= min;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Classifies text as 0 (not a number), 1 (a decimal written with a comma or a point) or 2 (a
	 * whole number in int range), with the same parsing rules as isNumber, so 3,0 gives 1 and 42
	 * gives 2.
	 */
	public int getNumberType(String s) {
		if (s.contains(",")) {
			s = s.replace(",", ".");

			try {
				Double.parseDouble(s);
			} catch (Exception e) {
				return 0;
			}

			return 1; //float
		} else {
			if (s.contains(".")) {
				try {
					Double.parseDouble(s);
				} catch (Exception e) {
					return 0;
				}

				return 1; //float
			} else {
				try {
					Integer.parseInt(s);
				} catch (Exception e) {
					return 0;
				}

				return 2; //int
			}
		}
	}

	/**
	 * Static wrapper that the menu code uses to show an inventory to a player or other human
	 * entity.
	 */
	public static void openInventory(final HumanEntity player, final Inventory addInventory) {
		player.openInventory(addInventory);
	}
	
	/**
	 * Builds a named stack, putting the name into a plain text component as given, § colour codes
	 * included. Each call returns a new stack, so two calls with the same arguments give equal but
	 * separate stacks, which the Inventory.contains checks rely on.
	 */
	protected ItemStack createGuiItem(String string, Material material, final int amount) {
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();

		meta.displayName(Component.text(string));

		item.setItemMeta(meta);

		return item;
	}
	
	/**
	 * Accepts only the nine wall-sign materials listed, so standing signs and wall-sign materials
	 * not in this list never count as shop signs. onInteract and onBreak rely on this check before
	 * they cast block data to Directional.
	 */
	public boolean isSign(Block clickedBlock) {
		if (clickedBlock.getType() == Material.ACACIA_WALL_SIGN || clickedBlock.getType() == Material.BIRCH_WALL_SIGN || clickedBlock.getType() == Material.CRIMSON_WALL_SIGN ||
		clickedBlock.getType() == Material.DARK_OAK_WALL_SIGN || clickedBlock.getType() == Material.JUNGLE_WALL_SIGN || clickedBlock.getType() == Material.MANGROVE_WALL_SIGN ||
		clickedBlock.getType() == Material.OAK_WALL_SIGN || clickedBlock.getType() == Material.SPRUCE_WALL_SIGN || clickedBlock.getType() == Material.WARPED_WALL_SIGN) {
			return true;
		} else {
			return false;
		}
	}
}
