// Stand-in for the Bukkit API: the kinds of entity a player of the stand-in server can click.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, VILLAGER, PIG, HORSE, COW
}
