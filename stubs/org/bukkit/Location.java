// Stand-in for the Bukkit API: a place; every player of the stand-in server faces one way.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	public Vector getDirection() {
		return new Vector(0, 0, 1);
	}
}
