/*
 * Holds one shop's data: the creator, block coordinates, world name, count, prize, ShopType, item,
 * and the changed, admin and maxValue settings. Values are set only by the constructors and read
 * through getters. There are no setters, so changing a shop means building a new Shop.
 */
package main;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Shop {
	private Player creator;
	private int x;
	private int y;
	private int z;
	private int count;
	private double prize;
	private ShopType type;
	private ItemStack item;
	private String world;
	private boolean changed;
	private boolean admin;
	private double maxValue;
	private boolean maxValueEnabled;
	
	/**
	 * Builds a player shop, so admin is always false. Note the argument order: changed comes last,
	 * after maxValue and maxValueEnabled.
	 */
	public Shop(final Player creator, final int x, final int y, final int z, final int count,
			final double prize, final ShopType type, final ItemStack item, final String world, double maxValue, boolean maxValueEnabled, final boolean changed) {
		this.creator = creator;
		this.x = x;
		this.y = y;
		this.z = z;
		this.count = count;
		this.prize = prize;
		this.type = type;
		this.item = item;
		this.world = world;
		this.changed = changed;
		this.admin = false;
		this.maxValue = maxValue;
		this.maxValueEnabled = maxValueEnabled;
		
	}
	
	/**
	 * Same as the first constructor, but takes the admin flag as a final extra argument.
	 */
	public Shop(final Player creator, final int x, final int y, final int z, final int count,
			final double prize, final ShopType type, final ItemStack item, final String world, double maxValue, boolean maxValueEnabled, final boolean changed, final boolean admin) {
		this.creator = creator;
		this.x = x;
		this.y = y;
		this.z = z;
		this.count = count;
		this.prize = prize;
		this.type = type;
		this.item = item;
		this.world = world;
		this.changed = changed;
		this.admin = admin;
		this.maxValue = maxValue;
		this.maxValueEnabled = maxValueEnabled;
		
	}
	
	public Player getCreator() {
		return creator;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getZ() {
		return z;
	}
	
	public ShopType getType() {
		return type;
	}
	
	public int getCount() {
		return count;
	}
	
	public double getPrize() {
		return prize;
	}
	
	public ItemStack getItem() {
		return item;
	}
	
	public String getWorld() {
		return world;
	}
	
	/**
	 * getAdmin and isAdminShop both return the same admin field.
	 */
	public boolean getAdmin() {
		return admin;
	}
	
	public boolean isAdminShop() {
		return admin;
	}
	
	public boolean getChanged() {
		return changed;
	}
	
	public double getMaxValue() {
		return maxValue;
	}
	
	public boolean getMaxValueEnabled() {
		return maxValueEnabled;
	}
	
	
}
