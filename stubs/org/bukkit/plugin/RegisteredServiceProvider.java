// Stand-in for the Paper API's RegisteredServiceProvider.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Pairs provider and plug-in, lacking a priority.
 */
public class RegisteredServiceProvider<T> {
	private final T provider;
	private final JavaPlugin plugin;

	RegisteredServiceProvider(T provider, JavaPlugin plugin) {
		this.provider = provider;
		this.plugin = plugin;
	}

	public T getProvider() {
		return provider;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}
}
