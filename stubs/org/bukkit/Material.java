// Stand-in for the Bukkit API: item kinds with their 1.8 ids.
package org.bukkit;

public enum Material {
	AIR(0), SLIME_BALL(341);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
