/*
 * Handles two kinds of click in the worlds listed under PlayerStacker.Worlds. A right click with
 * the configured join item flips the player's StackMode flag in the plugin config, saves it, and
 * shows a title and a chat message. The item is matched by numeric ID and by formatted display
 * name. A left click into the air while carrying a player as passenger throws that passenger off
 * along the carrier's look direction, if LaunchMode is on.
 */
package de.Teldavel.PlayerStacker;

import de.Teldavel.TTA.TTA_Methods;

import fr.neatmonster.nocheatplus.hooks.NCPExemptionManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractEvents implements Listener{
	
	Main plugin;
	
	   public PlayerInteractEvents(Main main) {
            this.plugin = main;
      }
	
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent e){
		
		Player p = e.getPlayer();
		// The single | binds tighter than &&, so this reads as (air or block right click) and an
		// item is held.
		if((e.getAction() == Action.RIGHT_CLICK_AIR) | (e.getAction() == Action.RIGHT_CLICK_BLOCK) && e.getItem() != null){
			// The configured name goes through the same & to § and umlaut rewriting used when the
			// item is built on join. If the two rewrites differ, the held item never matches.
			if(e.getItem().getTypeId() == (plugin.getConfig().getInt("PlayerStacker.JoinItem.ID")) && (e.getItem().getItemMeta().getDisplayName() != null) && (e.getItem().hasItemMeta()) && (e.getItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("PlayerStacker.JoinItem.Name").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä")))){
				if(plugin.getConfig().getStringList("PlayerStacker.Worlds").contains(p.getWorld().getName())){
					if (p.hasPermission("PlayerStacker.Item")) {
						// The flag is stored per player UUID in the main config. A player with no
						// entry reads as false, so their first click switches stacking on.
						if(!plugin.getConfig().getBoolean("PlayerStacker." + p.getUniqueId() + ".StackMode")){
							plugin.getConfig().set("PlayerStacker." + p.getUniqueId() + ".StackMode", true);
							plugin.saveConfig();
							TTA_Methods.sendTitle(p, plugin.StackModeOn_TITLE, 5, 10, 5, plugin.StackModeOn_SUBTITLE, 5, 10, 5);
							p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.StackModeOn").replace("&", "§"));
						} else {
							plugin.getConfig().set("PlayerStacker." + p.getUniqueId() + ".StackMode", false);
							plugin.saveConfig();
							TTA_Methods.sendTitle(p, plugin.StackModeOff_TITLE, 5, 10, 5, plugin.StackModeOff_SUBTITLE, 5, 10, 5);
							p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.StackModeOff").replace("&", "§"));
						}						
					} else {
						p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.NoPermission").replace("&", "§"));
					}
				}
			}
		}
		
		// All checks must pass: an air left click, a passenger that is a player, LaunchMode
		// enabled and a listed world.
		if((e.getAction() == Action.LEFT_CLICK_AIR) && (!(p.getPassenger() == null)) && (p.getPassenger().getType().equals(EntityType.PLAYER)) && (plugin.getConfig().getBoolean("PlayerStacker.LaunchMode")) && (plugin.getConfig().getStringList("PlayerStacker.Worlds").contains(p.getWorld().getName()))){
			final Player pas = (Player) p.getPassenger();
			if (Bukkit.getServer().getPluginManager().getPlugin("NoCheatPlus") != null) {
				
				//NoCheatPlus
				NCPExemptionManager.exemptPermanently(pas);
				// Lifts the exemption after 200 ticks, about ten seconds at the normal 20 ticks
				// per second, so the launched flight is not flagged by NoCheatPlus.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
					NCPExemptionManager.unexempt(pas);
					}
				}, 200);
				
			}
			if(plugin.getConfig().getBoolean("PlayerStacker.LaunchSound.Enabled")){
				// The configured name is upper-cased before the enum lookup. A name with no
				// matching Sound constant makes valueOf throw, and the launch below is skipped.
				p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("PlayerStacker.LaunchSound.Sound").toUpperCase()), 1, 1);	
			}

				// The passenger must dismount before the velocity is set. Otherwise the ride keeps
				// it attached.
				pas.leaveVehicle();
				// Horizontal parts are scaled and Y is overwritten. For example, direction (0.6,
				// -0.2, 0.8) with LaunchPowerX 2 and LaunchPowerY 1 gives (1.2, 1, 1.6).
				pas.setVelocity(p.getLocation().getDirection().multiply((plugin.getConfig().getDouble("PlayerStacker.LaunchPowerX"))).setY((plugin.getConfig().getInt("PlayerStacker.LaunchPowerY"))));
			
		}
	}

}
