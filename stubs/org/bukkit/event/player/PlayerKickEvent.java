// Stand-in for the Paper API's PlayerKickEvent: only its causes are used.
package org.bukkit.event.player;

public class PlayerKickEvent {
	public enum Cause {
		PLUGIN, ILLEGAL_CHARACTERS
	}
}
