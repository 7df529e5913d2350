// Stand-in for the Paper API's FileConfiguration: nested sections reached by dotted paths, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public abstract class FileConfiguration {
	/**
	 * Sections are plain LinkedHashMaps here, so get on a section's path returns a Map, where
	 * Bukkit gives a ConfigurationSection.
	 */
	protected final Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** The value at the path, or the default's when there is none. */
	public Object get(String path) {
		Object value = root;
		// The separator is always '.', whereas Bukkit lets options() set another path separator.
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0.0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean bool && bool;
	}

	public ItemStack getItemStack(String path) {
		return get(path) instanceof ItemStack stack ? stack : null;
	}

	/** Sets the value, making the sections on the way; null removes it. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	/** Every path, with deep ones when asked, in the order they were set. */
	public Set<String> getKeys(boolean deep) {
		// Only this configuration's own paths are listed; Bukkit adds the defaults' keys too when
		// copyDefaults is on.
		Set<String> keys = new LinkedHashSet<>();
		collectKeys(root, "", deep, keys);
		return keys;
	}

	private static void collectKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			String path = prefix + entry.getKey();
			keys.add(path);
			if (deep && entry.getValue() instanceof Map<?, ?> child) {
				collectKeys(child, path + ".", true, keys);
			}
		}
	}

	/** The values to write: with copyDefaults, the defaults' values fill the paths not set. */
	protected Map<String, Object> values() {
		if (!copyDefaults || defaults == null) {
			return root;
		}
		YamlConfiguration copy = new YamlConfiguration();
		for (FileConfiguration source : List.of(defaults, this)) {
			for (String path : source.getKeys(true)) {
				if (!(source.get(path) instanceof Map)) {
					copy.set(path, source.get(path));
				}
			}
		}
		return copy.root;
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}
}
