// Stand-in for the Paper API's ItemMeta: display name, lore and the other parts the plug-in copies.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;

/**
 * A class here, not Bukkit's interface; the copy constructor copies only the lore list and shares
 * the modifier map and key sets with its source.
 */
public class ItemMeta {
	private Component displayName;
	private List<Component> lore;
	private Map<String, Double> attributeModifiers;
	private Integer customModelData;
	private Set<String> destroyableKeys;
	private Set<String> placeableKeys;
	private boolean unbreakable;

	public ItemMeta() {
	}

	public ItemMeta(ItemMeta meta) {
		displayName = meta.displayName;
		lore(meta.lore);
		attributeModifiers = meta.attributeModifiers;
		customModelData = meta.customModelData;
		destroyableKeys = meta.destroyableKeys;
		placeableKeys = meta.placeableKeys;
		unbreakable = meta.unbreakable;
	}

	public boolean isEmpty() {
		return equals(new ItemMeta());
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public Component displayName() {
		return displayName;
	}

	public void displayName(Component displayName) {
		this.displayName = displayName;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<Component> lore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	/** An empty or null list leaves no lore. */
	public void lore(List<? extends Component> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	public boolean hasAttributeModifiers() {
		return attributeModifiers != null && !attributeModifiers.isEmpty();
	}

	/**
	 * A map from names to numbers here, where Bukkit gives a multimap of attributes to modifiers.
	 */
	public Map<String, Double> getAttributeModifiers() {
		return attributeModifiers;
	}

	public void setAttributeModifiers(Map<String, Double> attributeModifiers) {
		this.attributeModifiers = attributeModifiers;
	}

	public boolean hasCustomModelData() {
		return customModelData != null;
	}

	public int getCustomModelData() {
		return customModelData;
	}

	public void setCustomModelData(Integer customModelData) {
		this.customModelData = customModelData;
	}

	public boolean hasDestroyableKeys() {
		return destroyableKeys != null && !destroyableKeys.isEmpty();
	}

	public Set<String> getDestroyableKeys() {
		return destroyableKeys;
	}

	public void setDestroyableKeys(Set<String> destroyableKeys) {
		this.destroyableKeys = destroyableKeys;
	}

	public boolean hasPlaceableKeys() {
		return placeableKeys != null && !placeableKeys.isEmpty();
	}

	public Set<String> getPlaceableKeys() {
		return placeableKeys;
	}

	public void setPlaceableKeys(Set<String> placeableKeys) {
		this.placeableKeys = placeableKeys;
	}

	public boolean isUnbreakable() {
		return unbreakable;
	}

	public void setUnbreakable(boolean unbreakable) {
		this.unbreakable = unbreakable;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
				&& Objects.equals(attributeModifiers, meta.attributeModifiers) && Objects.equals(customModelData, meta.customModelData)
				&& Objects.equals(destroyableKeys, meta.destroyableKeys) && Objects.equals(placeableKeys, meta.placeableKeys)
				&& unbreakable == meta.unbreakable;
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, customModelData, unbreakable);
	}
}
