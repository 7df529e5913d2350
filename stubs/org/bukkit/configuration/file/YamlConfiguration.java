// Stand-in for the Paper API's YamlConfiguration: reads and writes the sections through SnakeYAML, an ItemStack as a map marked "==".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		// A YAML syntax error is not caught and propagates, while Bukkit logs it and returns an
		// empty configuration.
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("Cannot load " + file + ": " + e.getMessage());
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		if (new Yaml().load(reader) instanceof Map<?, ?> map) {
			config.root.putAll(fromYaml(map));
		}
		return config;
	}

	private static Map<String, Object> fromYaml(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<>();
		// Any map with a "==" key becomes an ItemStack, whereas Bukkit looks up the serializable
		// class that key names.
		map.forEach((key, value) -> section.put(key.toString(), value instanceof Map<?, ?> child
				? (child.containsKey("==") ? ItemStack.deserialize(child) : fromYaml(child)) : value));
		return section;
	}

	private static Map<String, Object> toYaml(Map<String, Object> section) {
		Map<String, Object> map = new LinkedHashMap<>();
		section.forEach((key, value) -> map.put(key, value instanceof ItemStack stack ? stack.serialize()
				: value instanceof Map<?, ?> child ? toYaml(castSection(child)) : value));
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castSection(Map<?, ?> map) {
		return (Map<String, Object>) map;
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toYaml(values()));
	}
}
