/*
 * Stops players from dropping the configured join item while PlayerStacker.JoinItem.AntiDrop is
 * true and they are in a world listed under PlayerStacker.Worlds. The item is matched by the
 * numeric type id in JoinItem.ID and by a display name equal to JoinItem.Name after & becomes §
 * and the umlaut pairs are converted. InventoryClickEvents uses the same matching for inventory
 * moves.
 */
package de.Teldavel.PlayerStacker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItemEvents implements Listener {
	Main plugin;
	public PlayerDropItemEvents(Main main) {
		this.plugin = main;
	}
	
	@EventHandler
	public void onPlayerDropItemEvent(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if(plugin.getConfig().getBoolean("PlayerStacker.JoinItem.AntiDrop") && e.getItemDrop() != null && e.getItemDrop().getItemStack().getTypeId() == plugin.getConfig().getInt("PlayerStacker.JoinItem.ID")) {
			// hasItemMeta is checked before reading the display name, and a null name is rejected
			// before equals is called on it.
			if(e.getItemDrop().getItemStack().hasItemMeta() && e.getItemDrop().getItemStack().getItemMeta().getDisplayName() != null && e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("PlayerStacker.JoinItem.Name").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä"))) {
				// Matching items dropped outside the listed worlds are let through.
				if (plugin.getConfig().getStringList("PlayerStacker.Worlds").contains(p.getWorld().getName())) {
					e.setCancelled(true);
				}
			}
		}
	}
}
