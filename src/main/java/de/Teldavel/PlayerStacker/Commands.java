/*
 * Handles the PlayerStacker command, and "ps" when the config allows that alias, for players only.
 * No arguments prints help. One argument reloads the config or sets, toggles or checks the
 * sender's own stack mode. Two arguments set another online player's mode. Stack mode lives in the
 * plugin config under "PlayerStacker.<uuid>.StackMode" and is saved to disk on every change.
 * PlayerInteractEntityEvents reads the same key to decide who may stack.
 */
package de.Teldavel.PlayerStacker;

import de.Teldavel.TTA.TTA_Methods;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands  implements CommandExecutor {
	Main plugin;
	public Commands(Main main) {
		this.plugin = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Stays null for console senders, which take the else branch at the end and never reach
		// the player logic.
		Player p = null;
		if (sender instanceof Player) {
			p = (Player) sender;
			
			// "PlayerStacker" is always accepted. "ps" is accepted only while
			// PlayerStacker.CommandAlias is true, and that flag is re-read on every command, so a
			// reload changes it at once. Any other name falls through to return false.
			if(cmd.getName().equalsIgnoreCase("PlayerStacker") | (plugin.getConfig().getBoolean("PlayerStacker.CommandAlias") && cmd.getName().equalsIgnoreCase("ps"))) {
				if(args.length == 0) {
					p.sendMessage("§e[]==========[§a§lPlayerStacker§e]==========[]");
					p.sendMessage("§e /PlayerStacker toggle §8-> §eToggle the stack mode for you!");
					p.sendMessage("§e /PlayerStacker on §8-> §aEnable §ethe stack mode for you!");
					p.sendMessage("§e /PlayerStacker off §8-> §cDisable §ethe stack mode for you!");
					p.sendMessage("§e /PlayerStacker reload §8-> §eReload the configuration!");
					p.sendMessage("§e /PlayerStacker check §8-> §eCheck your stack mode!");
					p.sendMessage("§e /PlayerStacker on §a<username> §8-> §aEnable §ethe stack mode for a other user!");
					p.sendMessage("§e /PlayerStacker off §a<username> §8-> §cDisable §ethe stack mode for a other user!");
					p.sendMessage("§e[]==========[§a§lPlayerStacker§e]==========[]");
					return true;
				}else if(args.length == 1) {
					if(args[0].equalsIgnoreCase("reload")) {
						// Operators pass even without the permission node. reloadConfig only
						// affects later getConfig() lookups; the prefix and title fields in Main
						// keep the values they read when it was built.
						if(p.hasPermission("PlayerStacker.Reload") | p.isOp()) {
							plugin.reloadConfig();
							p.sendMessage(plugin.prefix + "§aConfiguration reloaded!");
							return true;
						}else{
							// Besides turning & into §, this message maps the pairs Oe, oe, Ue, Ae
							// and ae to umlaut letters, which the other messages in this method do
							// not.
							p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.NoPermission").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä"));
							
							return true;
						}
					}else if(args[0].equalsIgnoreCase("on")) {
							// "on" and "off" for oneself need no permission. The value is saved
							// before the title and message are sent, with the same 5, 10, 5 timing
							// values used by every title call here.
							plugin.getConfig().set("PlayerStacker." + p.getUniqueId() + ".StackMode", true);
							plugin.saveConfig();
							
							TTA_Methods.sendTitle(p, plugin.StackModeOn_TITLE, 5, 10, 5, plugin.StackModeOn_SUBTITLE, 5, 10, 5);
							
							p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.StackModeOn").replace("&", "§")));
							return true;
					}else if(args[0].equalsIgnoreCase("toggle")) {
						// getBoolean returns false for a missing key, so a player with no stored
						// entry is switched on by the first toggle.
						if(!plugin.getConfig().getBoolean("PlayerStacker." + p.getUniqueId() + ".StackMode")) {
							plugin.getConfig().set("PlayerStacker." + p.getUniqueId() + ".StackMode", true);
							plugin.saveConfig();
							
							TTA_Methods.sendTitle(p, plugin.StackModeOn_TITLE, 5, 10, 5, plugin.StackModeOn_SUBTITLE, 5, 10, 5);
							
							p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.StackModeOn").replace("&", "§")));
							return true;
						}else {
							plugin.getConfig().set("PlayerStacker." + p.getUniqueId() + ".StackMode", false);
							plugin.saveConfig();
							
							TTA_Methods.sendTitle(p, plugin.StackModeOff_TITLE, 5, 10, 5, plugin.StackModeOff_SUBTITLE, 5, 10, 5);
							
							p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.StackModeOff").replace("&", "§")));
							return true;
						}
					}else if(args[0].equalsIgnoreCase("off")) {
						plugin.getConfig().set("PlayerStacker." + p.getUniqueId() + ".StackMode", false);
						plugin.saveConfig();

						TTA_Methods.sendTitle(p, plugin.StackModeOff_TITLE, 5, 10, 5, plugin.StackModeOff_SUBTITLE, 5, 10, 5);
						
						p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.StackModeOff").replace("&", "§")));
						return true;
					}
					else if(args[0].equalsIgnoreCase("check")) {
						// The StackJoin message has its [SMS] placeholder replaced by the Enabled
						// or Disabled message, each with & turned into §.
						if(plugin.getConfig().getBoolean("PlayerStacker." + p.getUniqueId() + ".StackMode")) {
							p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.StackJoin").replace("&", "§").replace("[SMS]", plugin.getConfig().getString("PlayerStacker.Messages.Enabled").replace("&", "§"))));
							return true;
						}else{
							p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.StackJoin").replace("&", "§").replace("[SMS]", plugin.getConfig().getString("PlayerStacker.Messages.Disabled").replace("&", "§"))));
							return true;
						}
					}
				}else if(args.length == 2) {
					// Both two-argument forms require PlayerStacker.Other, with no operator
					// fallback, unlike reload. A permitted sender with a first argument other than
					// on or off falls through to return false.
					if(p.hasPermission("PlayerStacker.Other")) {
						if(args[0].equalsIgnoreCase("on")) {
							// A lookup that finds no online player returns null, which leads to
							// the PlayerNotOnline message. Offline players cannot be changed this
							// way.
							Player e = Bukkit.getServer().getPlayer(args[1]);
							if(e == null) {
								p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.PlayerNotOnline").replace("&", "§"));
								
								return true;
							}else{
								// Only the sender is told. The target gets no title or message,
								// unlike the self-service forms.
								plugin.getConfig().set("PlayerStacker." + Bukkit.getServer().getPlayer(args[1]).getUniqueId() + ".StackMode", true);
								plugin.saveConfig();
								p.sendMessage(plugin.prefix + "§eYou §aenabled §ethe StackMode for §a" + Bukkit.getServer().getPlayer(args[1]).getName() + "§e!");
								return true;
							}
						}else if(args[0].equalsIgnoreCase("off")) {
							Player e = Bukkit.getServer().getPlayer(args[1]);
							if(e == null) {
								p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.PlayerNotOnline").replace("&", "§"));
								
								return true;
							}else{
									plugin.getConfig().set("PlayerStacker." + Bukkit.getServer().getPlayer(args[1]).getUniqueId() + ".StackMode", false);
									plugin.saveConfig();
									p.sendMessage(plugin.prefix + "§eYou §cdisabled §ethe StackMode for §a" + Bukkit.getServer().getPlayer(args[1]).getName() + "§e!");
									return true;
							}
						}
					}else{
						p.sendMessage(plugin.prefix + (plugin.getConfig().getString("PlayerStacker.Messages.NoPermission").replace("&", "§")));
						
						return true;
					}
					
				}
			}
			// Returning false makes Bukkit show the command's usage text; this happens for unknown
			// subcommands and more than two arguments.
			return false;
		}else{
			// Returns true so the console gets only this message and no usage text.
			Bukkit.getConsoleSender().sendMessage(plugin.prefix + "§cYou must be a Player!");
			return true;
		}
	}
}
