package main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads and writes one YAML file in the plug-in's data folder. The name may hold a folder, for
 * example "lang/en.yml". A missing file is created empty, and the loaded configuration is kept
 * between calls.
 */
public class ConfigAccessor {
	private final File configFile;
	private FileConfiguration fileConfiguration;
	
	public ConfigAccessor(final JavaPlugin plugin, final String fileName) {
		this.configFile = new File(plugin.getDataFolder(), fileName);
		if (!configFile.exists()) {
			saveConfig();
		}
	}
	
	public FileConfiguration getConfig() {
		if (fileConfiguration == null) {
			fileConfiguration = YamlConfiguration.loadConfiguration(configFile);
		}
		return fileConfiguration;
	}
	
	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(String.valueOf(ShopSystem.prefix) + "§cCould not save " + configFile + ": " + e.getMessage());
		}
	}
}
