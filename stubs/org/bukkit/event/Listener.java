// Stand-in for the Bukkit API: an object with event handlers.
package org.bukkit.event;

public interface Listener {
}
