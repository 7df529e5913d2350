// Stand-in for the Paper API's ServicesManager: one provider a service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registering again replaces the provider; Bukkit keeps all, ranked by priority.
 */
public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider, JavaPlugin plugin) {
		providers.put(service, new RegisteredServiceProvider<>(provider, plugin));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}

	public void unregisterAll(JavaPlugin plugin) {
		providers.values().removeIf(registration -> registration.getPlugin() == plugin);
	}
}
