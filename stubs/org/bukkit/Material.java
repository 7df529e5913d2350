// Stand-in for the Paper API's Material: only the materials the plug-in and the console name.
package org.bukkit;

import java.util.Locale;

public enum Material {
	AIR, CHEST, STONE, COBBLESTONE, DIAMOND, IRON_INGOT, OAK_LOG, BREAD, STICK, DEEPSLATE, GOLD_INGOT, GOLD_BLOCK, IRON_BLOCK, BARRIER,
	BLACK_DYE, WHITE_DYE, LIME_DYE, RED_DYE,
	BLACK_STAINED_GLASS_PANE, BLUE_STAINED_GLASS_PANE, BROWN_STAINED_GLASS_PANE, CYAN_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE,
	GREEN_STAINED_GLASS_PANE, LIGHT_BLUE_STAINED_GLASS_PANE, LIGHT_GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE,
	ACACIA_SIGN, BIRCH_SIGN, CRIMSON_SIGN, DARK_OAK_SIGN, JUNGLE_SIGN, MANGROVE_SIGN, OAK_SIGN, SPRUCE_SIGN, WARPED_SIGN,
	ACACIA_WALL_SIGN, BIRCH_WALL_SIGN, CRIMSON_WALL_SIGN, DARK_OAK_WALL_SIGN, JUNGLE_WALL_SIGN, MANGROVE_WALL_SIGN, OAK_WALL_SIGN,
	SPRUCE_WALL_SIGN, WARPED_WALL_SIGN;

	/** Finds a material by name in any case, with spaces as underscores and an optional "minecraft:"; null when there is none. */
	public static Material matchMaterial(String name) {
		String filtered = name.trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", "_");
		if (filtered.startsWith("MINECRAFT:")) {
			filtered = filtered.substring("MINECRAFT:".length());
		}
		for (Material material : values()) {
			if (material.name().equals(filtered)) {
				return material;
			}
		}
		return null;
	}
}
