/*
 * Checks by name whether two other plugins are loaded. Main calls CheckDepends first and disables
 * itself when TTA is absent; only then does it call SendHooks, which just reports to the console
 * whether NoCheatPlus is present. The NoCheatPlus exemptions themselves are done separately in
 * PlayerInteractEntityEvents.
 */
package de.Teldavel.PlayerStacker;

import org.bukkit.Bukkit;

public class Hooks {
	Main plugin;
	public Hooks(Main main) {
		this.plugin = main;
	}
	
	public void SendHooks() {
		if(hookNCP()) {
			Bukkit.getServer().getConsoleSender().sendMessage(plugin.prefix + "§eNCP-Connection §asuccessful!");
			
		}else{
			Bukkit.getServer().getConsoleSender().sendMessage(plugin.prefix + "§eNCP-Connection §cfailed!");
		}
	}
	
	public boolean CheckDepends() {
		if(Bukkit.getServer().getPluginManager().getPlugin("TTA") != null) {
			return true;
		}
		return false;
	}
	
	private boolean hookNCP() {
		if(Bukkit.getServer().getPluginManager().getPlugin("NoCheatPlus") == null) {
			return false;
		}
		return true;
	}
}
