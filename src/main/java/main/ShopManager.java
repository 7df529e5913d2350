/*
 * Runs the trades behind shop signs. A player buys count items from the chest behind the sign or
 * sells them into it, or trades with an admin shop that uses no chest and no owner account. Each
 * trade method reads the shop's creator UUID, count, prize, changed flag and maxValue from the
 * config under the shop's name. It checks free space with hasRoom and stock with found where a
 * side holds stock, then moves items and money through the Vault Economy. Each trade sets the
 * amount of the passed ItemStack to the count, so the caller's stack is changed.
 */
package main;

import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ShopManager {
	

	/**
	 * Holds no state. Everything a trade needs arrives as a parameter or is read from the config.
	 */
	public ShopManager() {
		
	}
	
	/**
	 * A player buys count items from the chest for prize, and the stored maxValue is lowered by
	 * prize. When the player's UUID string equals the stored creator (ignoring case), the method
	 * returns without any message. A creator value that is not a UUID makes UUID.fromString throw
	 * an IllegalArgumentException.
	 */
	public void maxValueBuy(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
	        if (!p.getUniqueId().toString().equalsIgnoreCase(ca.getConfig().getString(name + ".creator"))) {
	            // The trade is blocked when the inventory has no room for the whole count.
	            if (!hasRoom(p.getInventory(), item, (int)ca.getConfig().getDouble(String.valueOf(name) + ".count"))) {
	                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.invIsFullMsg);
	            }
	            else {
	                // The caller's stack gets its amount set to the configured count. The count is
	                // read as a double and truncated, for example 16.0 gives 16 and 2.9 gives 2.
	                item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
	                if (found(p, ((Chest)blockBehindSign.getState()).getBlockInventory(), item, name, ca)) {
	                    // Only the buyer's balance is checked. The price is read from the config
	                    // again each time it is used.
	                    if (econ.getBalance(p) >= ca.getConfig().getDouble(String.valueOf(name) + ".prize")) {
	                        // The items reach the player before they leave the chest. Both calls
	                        // use the stack whose amount was just set to count.
	                        p.getInventory().addItem(item);
	                        ((Chest)blockBehindSign.getState()).getBlockInventory().removeItem(item);
	                        econ.withdrawPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
	                        econ.depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(String.valueOf(name) + ".creator"))), ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
	                        // maxValue drops by one price per trade. For example, a maxValue of
	                        // 100.0 with a prize of 12.5 becomes 87.5.
	                        ca.getConfig().set(String.valueOf(name) + ".maxValue", ca.getConfig().getDouble(String.valueOf(name) + ".maxValue") - ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
	                        // The item name in the message is the material name in lower case,
	                        // with underscores turned into spaces, so DIAMOND_SWORD shows as
	                        // diamond sword.
	                        p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.buy.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
	                    }
	                    else {
	                        p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noMoneyMsg);
	                    }
	                }
	                else {
	                    p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.shopEmptyMsg);
	                }
	            }
	        }
	    }
	
	/**
	 * Admin form of maxValueBuy. There is no creator check, no chest and no stock check, so the
	 * items are created for the buyer and the price is charged without being paid to any account.
	 * maxValue still drops by the price.
	 */
	public void maxValueAdminBuy(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
        if (!hasRoom(p.getInventory(), item, (int)ca.getConfig().getDouble(String.valueOf(name) + ".count"))) {
            p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.invIsFullMsg);
        }
        else {
            item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
            if (econ.getBalance(p) >= ca.getConfig().getDouble(String.valueOf(name) + ".prize")) {
                p.getInventory().addItem(item);
                econ.withdrawPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                ca.getConfig().set(String.valueOf(name) + ".maxValue", ca.getConfig().getDouble(String.valueOf(name) + ".maxValue") - ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.buy.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
            }
            else {
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noMoneyMsg);
            }
        }
    }
	
	/**
	 * A player sells count items into the chest and the creator pays. maxValue is lowered by the
	 * price. Here the amount is set before the room check, which does not change that check,
	 * because hasRoom reads only the count and the stack's type and meta.
	 */
	public void maxValueSell(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
        if (!p.getUniqueId().toString().equalsIgnoreCase(ca.getConfig().getString(String.valueOf(name) + ".creator"))) {
            item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
            // The chest counts as full when it has no room for the whole count.
            if (!hasRoom(((Chest)blockBehindSign.getState()).getBlockInventory(), item, (int)ca.getConfig().getDouble(String.valueOf(name) + ".count"))) {
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.shopIsFullMsg);
            }
            else if (found(p, p.getInventory(), item, name, ca)) {
                // The seller is paid only when the creator's balance covers the whole price. The
                // creator is looked up as an offline player from the stored UUID, so the owner
                // need not be online.
                if (econ.getBalance(Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(String.valueOf(name) + ".creator")))) >= ca.getConfig().getDouble(String.valueOf(name) + ".prize")) {
                    p.getInventory().removeItem(item);
                    econ.depositPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                    econ.withdrawPlayer(Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(String.valueOf(name) + ".creator"))), ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                    ca.getConfig().set(String.valueOf(name) + ".maxValue", ca.getConfig().getDouble(String.valueOf(name) + ".maxValue") - ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                    ((Chest)blockBehindSign.getState()).getBlockInventory().addItem(item);
                    p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.sell.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
                }
                else {
                    p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.ownerhasNoMoneyMsg);
                }
            }
            else {
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noItemMsg);
            }
        }
    }
	
	/**
	 * Admin sell. The player's items are removed and the price is paid out without charging any
	 * account. maxValue is lowered by the price, as in the other maxValue trades.
	 */
	public void maxValueAdminSell(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
        item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
        if (found(p, p.getInventory(), item, name, ca)) {
            p.getInventory().removeItem(item);
            econ.depositPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
            ca.getConfig().set(String.valueOf(name) + ".maxValue", ca.getConfig().getDouble(String.valueOf(name) + ".maxValue") - ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
            p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.sell.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
        }
        else {
            p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noItemMsg);
        }
    }
	
	/**
	 * Same flow as maxValueBuy but leaves maxValue untouched. The checks run in this order:
	 * creator, room in the player's inventory, stock in the chest, then the buyer's balance; only
	 * then do items and money move.
	 */
	public void buy(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
        if (!p.getUniqueId().toString().equalsIgnoreCase(ca.getConfig().getString(name + ".creator"))) {
            if (!hasRoom(p.getInventory(), item, (int)ca.getConfig().getDouble(String.valueOf(name) + ".count"))) {
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.invIsFullMsg);
            }
            else {
                item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
                // found needs a single chest slot holding at least count matching items. The same
                // count spread over several smaller stacks reports the shop as empty.
                if (found(p, ((Chest)blockBehindSign.getState()).getBlockInventory(), item, name, ca)) {
                    if (econ.getBalance(p) >= ca.getConfig().getDouble(String.valueOf(name) + ".prize")) {
                        p.getInventory().addItem(item);
                        ((Chest)blockBehindSign.getState()).getBlockInventory().removeItem(item);
                        econ.withdrawPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                        econ.depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(String.valueOf(name) + ".creator"))), ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                        p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.buy.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
                    }
                    else {
                        p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noMoneyMsg);
                    }
                }
                else {
                    p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.shopEmptyMsg);
                }
            }
        }
    }
	
	/**
	 * Admin buy without maxValue. It checks only the player's room and balance, then creates the
	 * items and withdraws the price.
	 */
	public void adminBuy(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
        if (!hasRoom(p.getInventory(), item, (int)ca.getConfig().getDouble(String.valueOf(name) + ".count"))) {
            p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.invIsFullMsg);
        }
        else {
            item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
            if (econ.getBalance(p) >= ca.getConfig().getDouble(String.valueOf(name) + ".prize")) {
                p.getInventory().addItem(item);
                econ.withdrawPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.buy.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
            }
            else {
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noMoneyMsg);
            }
        }
    }
	
	/**
	 * A player sells count items into the chest and the creator pays. Room is checked only in
	 * getBlockInventory, which for a double chest is just the half behind the sign.
	 */
	public void sell(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
        if (!p.getUniqueId().toString().equalsIgnoreCase(ca.getConfig().getString(String.valueOf(name) + ".creator"))) {
            if (!hasRoom(((Chest)blockBehindSign.getState()).getBlockInventory(), item, (int)ca.getConfig().getDouble(String.valueOf(name) + ".count"))) {
                p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.shopIsFullMsg);
            }
            else {
                item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
                // The player must hold at least count matching items in one slot for the sale to
                // go ahead.
                if (found(p, p.getInventory(), item, name, ca)) {
                    // The creator's balance, not the seller's, decides whether the sale happens.
                    if (econ.getBalance(Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(String.valueOf(name) + ".creator")))) >= ca.getConfig().getDouble(String.valueOf(name) + ".prize")) {
                        p.getInventory().removeItem(item);
                        econ.depositPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                        econ.withdrawPlayer(Bukkit.getOfflinePlayer(UUID.fromString(ca.getConfig().getString(String.valueOf(name) + ".creator"))), ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
                        ((Chest)blockBehindSign.getState()).getBlockInventory().addItem(item);
                        p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.sell.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
                    }
                    else {
                        p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.ownerhasNoMoneyMsg);
                    }
                }
                else {
                    p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noItemMsg);
                }
            }
        }
    }
	
	/**
	 * Items leave the player and the price is deposited without charging any account. The chest
	 * and the creator are not used.
	 */
	public void adminSell(final Player p, final ItemStack item, final String name, final Block blockBehindSign, final ConfigAccessor ca, final Economy econ) {
        item.setAmount((int)ca.getConfig().getDouble(String.valueOf(name) + ".count"));
        if (found(p, p.getInventory(), item, name, ca)) {
            p.getInventory().removeItem(item);
            econ.depositPlayer(p, ca.getConfig().getDouble(String.valueOf(name) + ".prize"));
            p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.sell.replace("[Item]", item.getType().name().toLowerCase().replace("_", " ")));
        }
        else {
            p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.noItemMsg);
        }
    }
	
	
	/**
	 * Returns true at the first stack that alone holds at least amountItem's amount. When changed
	 * is set, the stack must be similar to amountItem, meaning the same type and meta. Otherwise
	 * it must share the type and carry no meta. Unlike found, the needed amount comes from
	 * amountItem rather than the config count.
	 */
	public boolean hasRightAmount(final Inventory copyFrom, final ItemStack amountItem, final String name, final ConfigAccessor ca) {
        for (final ItemStack itm : copyFrom.getContents()) {
            if (itm != null) {
                if (ca.getConfig().getBoolean(String.valueOf(name) + ".changed")) {
                    if (itm.isSimilar(amountItem) && itm.getAmount() >= amountItem.getAmount()) {
                        return true;
                    }
                }
                else if (itm.getType() == amountItem.getType() && !itm.hasItemMeta() && itm.getAmount() >= amountItem.getAmount()) {
                    return true;
                }
            }
        }
        return false;
    }
	
	
	/**
	 * Returns true when the empty slots and the similar stacks that are not full can take count
	 * items like item, so that adding them loses none.
	 */
	public boolean hasRoom(final Inventory inv, final ItemStack item, final int count) {
        // Empty slots count as a full stack of item, and similar stacks count as their free space.
        // Example: two empty slots plus a similar stack of 60, with a max stack of 64, give 64 +
        // 64 + 4 = 132, which is enough for a count of 16. getStorageContents leaves out the armor
        // and off-hand slots of a player inventory.
        int room = 0;
        for (final ItemStack itm : inv.getStorageContents()) {
            if (itm == null) {
                room += item.getMaxStackSize();
            }
            else if (itm.isSimilar(item)) {
                room += itm.getMaxStackSize() - itm.getAmount();
            }
        }
        return room >= count;
    }
	
	/**
	 * Scans every slot and keeps the last matching stack; the result depends only on whether any
	 * slot matched. The required amount is the config count read with getInt. When changed is set,
	 * a match is a similar stack of at least count.
	 */
	public boolean found(final Player p, final Inventory inv, final ItemStack item, final String name, final ConfigAccessor ca) {
        ItemStack match = null;
        for (int i = 0; i < inv.getSize(); ++i) {
            final ItemStack itm = inv.getItem(i);
            if (itm != null) {
                if (ca.getConfig().getBoolean(String.valueOf(name) + ".changed")) {
                    if (itm.isSimilar(item) && itm.getAmount() >= ca.getConfig().getInt(String.valueOf(name) + ".count")) {
                        match = itm;
                    }
                }
                else {
                    // When changed is not set, any stack with item meta sends this message and
                    // ends the search with false, even if an earlier slot had already matched.
                    if (itm.hasItemMeta()) {
                        p.sendMessage(String.valueOf(ShopSystem.prefix) + ShopSystem.changeItemTypeForItemMetaWithInvErrorMsg);
                        return false;
                    }
                    // A plain stack matches when it has the shop's type and at least count items.
                    if (!itm.getType().equals(item.getType()) || itm.getAmount() < ca.getConfig().getInt(String.valueOf(name) + ".count")) {
                        continue;
                    }
                    match = itm;
                }
            }
        }
        if (match != null) {
            return true;
        }
        return false;
    }
	

}
