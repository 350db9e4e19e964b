// Stand-in for the Bukkit API: a marker for classes with event handlers.
package org.bukkit.event;

public interface Listener {
}
