// Stand-in for the Bukkit API: a few 1.8 sounds.
package org.bukkit;

public enum Sound {
	CLICK, ENDERDRAGON_WINGS, EXPLODE
}
