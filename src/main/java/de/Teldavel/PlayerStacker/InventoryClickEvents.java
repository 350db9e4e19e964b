/*
 * Keeps the configured join item from being moved in inventories while
 * PlayerStacker.JoinItem.AntiMove is true and the player's world is in PlayerStacker.Worlds. The
 * item is matched by its numeric type id from JoinItem.ID and by a display name equal to
 * JoinItem.Name after & becomes § and the umlaut pairs are converted. PlayerDropItemEvents applies
 * the same match to drops.
 */
package de.Teldavel.PlayerStacker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickEvents implements Listener {
	Main plugin;
	public InventoryClickEvents(Main main) {
		this.plugin = main;
	}
	
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// The cheap config flag and the type id are checked first, so the name comparison runs
		// only for items of the configured type.
		if(plugin.getConfig().getBoolean("PlayerStacker.JoinItem.AntiMove") && e.getCurrentItem() != null && e.getCurrentItem().getTypeId() == plugin.getConfig().getInt("PlayerStacker.JoinItem.ID")) {
			if(e.getCurrentItem().getItemMeta().getDisplayName() != null && e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("PlayerStacker.JoinItem.Name").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä"))) {
				
				// Outside the listed worlds the item can be moved freely even when it matches.
				if (plugin.getConfig().getStringList("PlayerStacker.Worlds").contains(p.getWorld().getName())) {
					e.setCancelled(true);
				}
	
			}
		}
	}
	
}
