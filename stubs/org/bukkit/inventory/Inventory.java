// Stand-in for the Paper API's Inventory: slots holding copies of the stacks put in.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] items;
	private final Component title;

	public Inventory(int size, Component title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : new ItemStack(item);
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	/** The slots that items are added to: here every slot, as no inventory has armour slots. */
	public ItemStack[] getStorageContents() {
		return getContents();
	}

	public boolean contains(ItemStack item) {
		for (ItemStack stack : items) {
			if (stack != null && stack.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public boolean contains(Material material) {
		for (ItemStack stack : items) {
			if (stack != null && stack.getType() == material) {
				return true;
			}
		}
		return false;
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Fills similar stacks up to 64 first, then empty slots; what does not fit is dropped. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int left = item.getAmount();
			for (ItemStack stack : items) {
				if (left > 0 && stack != null && stack.isSimilar(item) && stack.getAmount() < 64) {
					int moved = Math.min(left, 64 - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			while (left > 0 && firstEmpty() != -1) {
				ItemStack stack = new ItemStack(item);
				stack.setAmount(Math.min(left, 64));
				items[firstEmpty()] = stack;
				left -= stack.getAmount();
			}
		}
	}

	/** Takes each stack's amount out of the similar stacks, emptying slots that reach 0. */
	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			int left = item.getAmount();
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] != null && items[i].isSimilar(item)) {
					int taken = Math.min(left, items[i].getAmount());
					items[i].setAmount(items[i].getAmount() - taken);
					left -= taken;
					if (items[i].getAmount() == 0) {
						items[i] = null;
					}
				}
			}
		}
	}
}
