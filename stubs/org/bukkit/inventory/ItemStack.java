// Stand-in for the Paper API's ItemStack: a type, an amount and item meta.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps a type, an amount and a private meta copy, storing an empty meta as none, so blank and
 * absent meta still count as similar.
 */
public class ItemStack {
	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** Every stack holds up to 64 here, as Inventory.addItem fills them. */
	public int getMaxStackSize() {
		return 64;
	}

	/** A copy of the meta: changes count only once given back through setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : new ItemMeta(meta);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		// Always returns true, whereas Bukkit returns false when the meta cannot be applied to the
		// stack's type.
		meta = itemMeta == null || itemMeta.isEmpty() ? null : new ItemMeta(itemMeta);
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public void lore(List<? extends Component> lore) {
		ItemMeta itemMeta = getItemMeta();
		itemMeta.lore(lore);
		setItemMeta(itemMeta);
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && Objects.equals(meta, stack.meta);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack stack && isSimilar(stack) && amount == stack.amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	/** The YAML form: type, amount, and the display name and lore as text. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "org.bukkit.inventory.ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		if (meta != null && meta.hasDisplayName()) {
			map.put("name", Bukkit.plain(meta.displayName()));
		}
		if (meta != null && meta.hasLore()) {
			List<String> lore = new ArrayList<>();
			meta.lore().forEach(line -> lore.add(Bukkit.plain(line)));
			map.put("lore", lore);
		}
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack stack = new ItemStack(Material.matchMaterial(map.get("type").toString()), ((Number) map.get("amount")).intValue());
		ItemMeta itemMeta = stack.getItemMeta();
		if (map.get("name") != null) {
			itemMeta.displayName(Component.text(map.get("name").toString()));
		}
		if (map.get("lore") instanceof List<?> lore) {
			itemMeta.lore(lore.stream().map(line -> Component.text(line.toString())).toList());
		}
		stack.setItemMeta(itemMeta);
		return stack;
	}
}
