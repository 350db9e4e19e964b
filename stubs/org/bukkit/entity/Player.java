// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	String getName();

	boolean hasPermission(String name);

	boolean isOp();

	void updateInventory();

	void playSound(Location location, Sound sound, float volume, float pitch);
}
