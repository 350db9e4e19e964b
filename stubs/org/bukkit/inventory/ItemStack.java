// Stand-in for the Bukkit API: a stack of items of one kind.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInEntity;

public class ItemStack {
	private final int typeId;
	private ItemMeta meta;

	public ItemStack(int typeId, int amount, short damage) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public Material getType() {
		for (Material material : Material.values()) {
			if (material.getId() == typeId) {
				return material;
			}
		}
		return null;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * This returns the stored meta itself, not a copy as Bukkit does.
	 */
	public ItemMeta getItemMeta() {
		return meta != null ? meta : new StandInEntity.Meta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}
}
