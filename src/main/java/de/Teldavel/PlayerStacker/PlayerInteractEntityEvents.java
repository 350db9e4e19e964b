/*
 * Turns a right-click on an entity into stacking, in worlds listed under PlayerStacker.Worlds. If
 * the clicked entity is a player and both players have stack mode on, the clicked player rides the
 * clicker, and the clicker's UUID is added to Main.riding. If it is another entity and
 * EntityStackMode is on, the clicker rides it; villagers are included only when NPCStackMode is
 * also on. When NoCheatPlus is loaded, the rider is exempted from its checks and a task removes
 * the exemption 60 ticks later.
 */
package de.Teldavel.PlayerStacker;

import de.Teldavel.TTA.TTA_Methods;

import fr.neatmonster.nocheatplus.hooks.NCPExemptionManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PlayerInteractEntityEvents implements Listener {
	Main plugin;
	public PlayerInteractEntityEvents(Main main) {
		this.plugin = main;
	}
	
	@EventHandler
	public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent e) {
		final Player p = e.getPlayer();
		if(p != null) {
			// Players and all other entity types follow separate branches with different config
			// switches.
			if(e.getRightClicked().getType().equals(EntityType.PLAYER)) {
				if(plugin.getConfig().getStringList("PlayerStacker.Worlds").contains(p.getWorld().getName())) {
					// Reads the same per-UUID key that Commands writes; a missing key counts as
					// off.
					if(plugin.getConfig().getBoolean("PlayerStacker." + p.getUniqueId() + ".StackMode")) {
						final Player clicked = (Player) e.getRightClicked();
						if (plugin.getConfig().getBoolean("PlayerStacker." + clicked.getUniqueId() + ".StackMode")) {
							// NoCheatPlus is looked up on each click, so the exemption code runs
							// only while that plugin is loaded.
							if (Bukkit.getServer().getPluginManager().getPlugin("NoCheatPlus") != null) {
								// The clicked player is exempted because that player becomes the
								// passenger. The delayed task lifts the exemption after 60 ticks,
								// which is three seconds at the normal 20 ticks per second.
								NCPExemptionManager.exemptPermanently(clicked);
			                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			                      public void run() {
				                        NCPExemptionManager.unexempt(clicked);
			                        }
		                        }, 60L);
							}
							// The clicker carries the clicked player, not the other way round.
							p.setPassenger(clicked);
							plugin.riding.add(p.getUniqueId());
							// Only the success message depends on Messages.Active; the refusal
							// messages in the else branches are always sent.
							if(plugin.getConfig().getBoolean("PlayerStacker.Messages.Active") == true) {
								p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.NowRideOnPlayer").replace("&", "§")));
							}
							
						}else{
							p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.ThePlayerNotHaveStackModeEnabled").replace("&", "§"));	
						}
					}else{
						// A clicker without stack mode gets both a title and a chat message.
						TTA_Methods.sendTitle(p, plugin.StackModeNotEnabled_TITLE, 5, 10, 5, plugin.StackModeNotEnabled_SUBTITLE, 5, 10, 5);
						p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.StackModeNotEnabled").replace("&", "§")));
					}
				}
			}else{
				if(plugin.getConfig().getStringList("PlayerStacker.Worlds").contains(p.getWorld().getName())) {
					// With EntityStackMode off, or outside the listed worlds, a click on a
					// non-player entity does nothing and sends no message.
					if(plugin.getConfig().getBoolean("PlayerStacker.EntityStackMode") == true) {
						if(plugin.getConfig().getBoolean("PlayerStacker.NPCStackMode") == true) {
							// Unlike the player branch, a clicker without stack mode gets no
							// message here.
							if(plugin.getConfig().getBoolean("PlayerStacker." + p.getUniqueId() + ".StackMode") == true) {
								Entity c = e.getRightClicked();
								if (Bukkit.getServer().getPluginManager().getPlugin("NoCheatPlus") != null) {
									// Here the clicker is exempted, since the clicker is the one
									// who rides.
									NCPExemptionManager.exemptPermanently(p);
				                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				                      public void run() {
					                        NCPExemptionManager.unexempt(p);
				                        }
			                        }, 60L);
								}
								// The clicked entity carries the clicker.
								c.setPassenger(p);
								if(plugin.getConfig().getBoolean("PlayerStacker.Messages.Active") == true) {
									p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.NowRideOnEntity").replace("&", "§")));
								}
							}
						}else{
							// With NPCStackMode off, villagers are the only excluded type; every
							// other non-player entity can still be ridden.
							if(!e.getRightClicked().getType().equals(EntityType.VILLAGER)) {
								if(plugin.getConfig().getBoolean("PlayerStacker." + p.getUniqueId() + ".StackMode") == true) {
									Entity c = e.getRightClicked();
									if (Bukkit.getServer().getPluginManager().getPlugin("NoCheatPlus") != null) {
										NCPExemptionManager.exemptPermanently(p);
						                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						                   public void run() {
							                   NCPExemptionManager.unexempt(p);
						                      }
					                    }, 60L);
									}
									c.setPassenger(p);
									if(plugin.getConfig().getBoolean("PlayerStacker.Messages.Active") == true) {
										p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.NowRideOnEntity").replace("&", "§")));
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
