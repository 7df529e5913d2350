// Stand-in for the Paper API's AsyncChatEvent.
package io.papermc.paper.event.player;

import org.bukkit.event.Event;

public class AsyncChatEvent extends Event {
}
