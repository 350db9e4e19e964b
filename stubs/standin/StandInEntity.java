// Stand-in server's entities (the host's part): a mob or dropped item, a player and an item's meta, each printing what happens to it.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class StandInEntity implements Item {
	final EntityType type;
	final String name;
	final UUID id;
	World world;
	ItemStack stack;
	StandInEntity passenger, vehicle;

	StandInEntity(EntityType type, String name, UUID id, String world) {
		this.type = type;
		this.name = name;
		this.id = id;
		this.world = () -> world;
	}

	public EntityType getType() {
		return type;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity entity) {
		StandInEntity rider = (StandInEntity) entity;
		rider.leaveVehicle();
		passenger = rider;
		rider.vehicle = this;
		StandInServer.print("*", rider.name + " rides on " + name);
		return true;
	}

	public boolean leaveVehicle() {
		if (vehicle == null) {
			return false;
		}
		StandInServer.print("*", name + " gets off " + vehicle.name);
		vehicle.passenger = null;
		vehicle = null;
		return true;
	}

	/**
	 * Only prints; a Bukkit entity would be pushed by the velocity, but nothing moves here.
	 */
	public void setVelocity(Vector velocity) {
		StandInServer.print("*", name + " gets velocity " + velocity);
	}

	public Location getLocation() {
		return new Location();
	}

	public World getWorld() {
		return world;
	}

	public UUID getUniqueId() {
		return id;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	static String describe(ItemStack item) {
		return item.getTypeId() + " \"" + item.getItemMeta().getDisplayName() + "\"";
	}

	public static class Meta implements ItemMeta {
		private String name;

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		/**
		 * The lore is dropped, so nothing can read it back, unlike Bukkit's meta, which keeps it.
		 */
		public void setLore(List<String> lore) {
		}
	}

	static class StandInPlayer extends StandInEntity implements Player, PlayerInventory {
		final Set<String> granted = new HashSet<String>();
		final ItemStack[] slots = new ItemStack[36];
		boolean op;

		/** Offline-mode UUIDs: the same name gets the same UUID, as on a server without sign-in. */
		StandInPlayer(String name, String world) {
			super(EntityType.PLAYER, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), world);
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			StandInServer.print(name, message);
		}

		public boolean hasPermission(String node) {
			// Only granted nodes and op count; Bukkit also applies a permission's default from
			// plugin.yml, such as true, which gives it to players who are not op.
			return granted.contains(node) || op;
		}

		public boolean isOp() {
			return op;
		}

		public void updateInventory() {
		}

		public void playSound(Location location, Sound sound, float volume, float pitch) {
			StandInServer.print(name, "sound: " + sound);
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public ItemStack getItem(int slot) {
			return slots[slot];
		}

		public void setItem(int slot, ItemStack item) {
			if (slots[slot] != null) {
				StandInServer.print("*", name + " loses " + describe(slots[slot]) + " from slot " + slot);
			}
			slots[slot] = item;
			if (item != null) {
				StandInServer.print("*", name + " gets " + describe(item) + " in slot " + slot);
			}
		}

		public boolean contains(Material material) {
			for (ItemStack item : slots) {
				if (item != null && item.getType() == material) {
					return true;
				}
			}
			return false;
		}

		public void remove(Material material) {
			for (int slot = 0; slot < slots.length; slot++) {
				if (slots[slot] != null && slots[slot].getType() == material) {
					setItem(slot, null);
				}
			}
		}
	}
}
