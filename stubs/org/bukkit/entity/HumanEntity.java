// Stand-in for the Paper API's HumanEntity.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
	World getWorld();

	void sendMessage(String message);

	InventoryView openInventory(Inventory inventory);
}
