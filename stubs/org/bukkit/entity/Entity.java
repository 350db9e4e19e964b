// Stand-in for the Bukkit API: something in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	EntityType getType();

	Entity getPassenger();

	boolean setPassenger(Entity passenger);

	boolean leaveVehicle();

	void setVelocity(Vector velocity);

	Location getLocation();

	World getWorld();

	UUID getUniqueId();
}
