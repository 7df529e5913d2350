// Stand-in for the Paper API's console sender: prints to standard output, colour codes left out.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender {
	public void sendMessage(String message) {
		System.out.println("[Server] " + Bukkit.stripColors(message));
	}
}
