// Stand-in for the Bukkit API: a player's inventory.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface PlayerInventory {
	/** The stand-in server's part: what lies in a slot, or null. */
	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack item);

	boolean contains(Material material);

	void remove(Material material);
}
