// Stand-in for the Paper API's PluginDescriptionFile: a plug-in's name and main class, as plugin.yml gives them.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String main;

	public PluginDescriptionFile(String name, String main) {
		this.name = name;
		this.main = main;
	}

	/** Reads the plugin.yml that lies on the class path. */
	public static PluginDescriptionFile fromClassPath() throws IOException {
		try (InputStream in = PluginDescriptionFile.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IOException("no plugin.yml on the class path");
			}
			Map<?, ?> yaml = new Yaml().load(in);
			return new PluginDescriptionFile(yaml.get("name").toString(), yaml.get("main").toString());
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}
}
