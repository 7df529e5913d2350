package main;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shared helpers for text components, broadcasts, kicks and menu items. One instance is created
 * when the class loads and is reached through getInstance().
 */
public class LibClass implements Listener{
	
	public static LibClass instance = new LibClass();
	
	/**
	 * Component to String
	 * 
	 * @param comp must be a TextComponent
	 * @return a String of the given TextComponent
	 */
	public String componentToString(net.kyori.adventure.text.TextComponent comp) {
		// Only the component's own content is returned, so any text held in child components is
		// dropped.
		return comp.content();
	}
	
	/**
	 * 
	 * Component to String
	 * 
	 * @param comp must be a Component
	 * @return a String of the given Component
	 */
	public String componentToString(net.kyori.adventure.text.Component comp) {
		// Throws ClassCastException when the component is not a TextComponent, and like the other
		// overload ignores child components.
		TextComponent text = (TextComponent) comp;
		return text.content();
	}
	
	public String getDisplayName(net.kyori.adventure.text.Component comp) {
		String displayName = "";
		// Writes the raw component to the console on every call.
		Bukkit.getConsoleSender().sendMessage(comp.toString());
		// Reads the name from the component's toString() form. Each comma-separated piece holding
		// the display-name marker has the marker and the closing brackets stripped. If several
		// pieces match the last one wins, and with none an empty string is returned.
		for(String part : comp.toString().split(",")) {
			if(part.contains("nbt={display:{Name:'{\"text\":")) {
				displayName = part.replace("nbt={display:{Name:'{\"text\":", "").replace("\"}'}}}}", "");
				
			}
		}
		return displayName;
	}
	
	/**
	 * String to Component
	 * 
	 * @param str is the String to convert to Component
	 * @return a new Component with the given String
	 */
	public net.kyori.adventure.text.Component stringToComponent(String str) {
		return Component.text(str);
	}
	
	/**
	 * String to Component
	 * 
	 * @param str can be more than one String. Each String creates a new Component
	 * @return a List of Components. All components got their own given String
	 */
	public List<net.kyori.adventure.text.Component> stringToComponent(String... str){
		List<net.kyori.adventure.text.Component> comp = new ArrayList<>();
		for(int i = 0; i < str.length; i++) {
			comp.add(stringToComponent(str[i]));
		}
		return comp;
	}
	
	/**
	 * ArrayList of Strings to ArrayList of Component
	 * 
	 * @param str
	 * @return a new ArrayList with all Components got the given String
	 */
	public List<net.kyori.adventure.text.Component> stringToComponent(List<String> str){
		List<net.kyori.adventure.text.Component> comp = new ArrayList<>();
		for(int i = 0; i < str.size(); i++) {
			comp.add(stringToComponent(str.get(i)));
		}
		return comp;
	}
	
	/**
	 * Broadcasts the given String to all players
	 * @param msg
	 */
	public void broadCastMessage(String msg) {
		Bukkit.broadcast(stringToComponent(msg));
	}
	
	public void broadCastMessage(String msg, String permission) {
		// Only receivers holding the given permission get the message.
		Bukkit.broadcast(stringToComponent(msg), permission);
	}
	
	public static LibClass getInstance() {
		return instance;
	}
	
	@EventHandler
	public void onChat(AsyncChatEvent e) {
	
	}
	
	/**
	 * Instead of using: p.kick();
	 * just use p.chat("§");
	 * 
	 * @param p
	 */
	public void kickPlayer(Player p) {
		p.chat("§");
	}
	
	public void asyncKickPlayer(Player p, String message) {
		p.kick(stringToComponent(message));
	}
	
	public void asyncKickPlayer(Player p, String message, PlayerKickEvent.Cause cause) {
		p.kick(stringToComponent(message), cause);
	}
	
	
	/**
	 * The name and each lore string become plain text components. Lore lines keep the given order,
	 * and passing no lore strings leaves an empty lore list.
	 */
	public ItemStack createGuiItem(final Material m, final int count, final String name, final String... lore) {
        final ItemStack item = new ItemStack(m, count);
        final ItemMeta meta = item.getItemMeta();

        meta.displayName(stringToComponent(name));

        meta.lore(stringToComponent(lore));

        item.setItemMeta(meta);
        return item;
    }

}
