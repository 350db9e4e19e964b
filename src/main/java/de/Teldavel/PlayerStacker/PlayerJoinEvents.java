/*
 * Runs on each join. Operators hear of a pending update when AutoUpdater is on and the plugin's
 * update flag is set. Only in the worlds under PlayerStacker.Worlds, the player's stored StackMode
 * state is then announced. The configured toggle item is then either placed in a hotbar slot or
 * removed from the inventory. Its name is built with the same colour and umlaut rewriting the
 * interact listener compares against.
 */
package de.Teldavel.PlayerStacker;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerJoinEvents implements Listener{
	
	Main plugin;
	
	   public PlayerJoinEvents(Main main) {
            this.plugin = main;
      }
	
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e){
		
		Player p = e.getPlayer();
		if(p.isOp() && plugin.getConfig().getBoolean("PlayerStacker.AutoUpdater")){
			// The update flag is read from Main; this listener only reports it.
			if(plugin.UpdateAviable){
				p.sendMessage("§e[§aPlayerStacker§e] §a-=> Update is available! <=-");
				p.sendMessage("§aDownload: §ehttps://www.spigotmc.org/resources/ultimate-playerstacker-1-7-1-9-nocheatplus.10733/");
			}
		}
		if(plugin.getConfig().getStringList("PlayerStacker.Worlds").contains(p.getWorld().getName())){
			if(plugin.getConfig().getBoolean("PlayerStacker.JoinMessage")){
				// A player with no stored flag reads as false and gets the Disabled text.
				if(plugin.getConfig().getBoolean("PlayerStacker." + p.getUniqueId() + ".StackMode")){
					// [SMS] in the StackJoin message is replaced by the Enabled or Disabled text,
					// with & turned into § in both.
					p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.StackJoin").replace("&", "§").replace("[SMS]", (plugin.getConfig().getString("PlayerStacker.Messages.Enabled").replace("&", "§"))));
				} else {
					p.sendMessage(plugin.prefix + plugin.getConfig().getString("PlayerStacker.Messages.StackJoin").replace("&", "§").replace("[SMS]", (plugin.getConfig().getString("PlayerStacker.Messages.Disabled").replace("&", "§"))));
				}
			}
			if(plugin.getConfig().getBoolean("PlayerStacker.JoinItem.GiveOnJoin")){
				// Operators get the item even without the PlayerStacker.Item permission.
				if(p.hasPermission("PlayerStacker.Item") | p.isOp()){
					// The data value is cast to byte, so it is kept only within byte range.
					ItemStack J = new ItemStack(plugin.getConfig().getInt("PlayerStacker.JoinItem.ID"), 1, (byte) plugin.getConfig().getInt("PlayerStacker.JoinItem.DataValue"));
					ItemMeta JMeta = J.getItemMeta();
					JMeta.setLore(Arrays.asList(plugin.getConfig().getString("PlayerStacker.JoinItem.Lore").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä")));
					JMeta.setDisplayName(plugin.getConfig().getString("PlayerStacker.JoinItem.Name").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä"));
					J.setItemMeta(JMeta);
					// The slot comes from the key literally named Slot(0-8) and overwrites
					// whatever sits in that hotbar slot.
					p.getInventory().setItem(plugin.getConfig().getInt("PlayerStacker.JoinItem.Slot(0-8)"), J);
				}
			} else {
				ItemStack J = new ItemStack(plugin.getConfig().getInt("PlayerStacker.JoinItem.ID"), 1, (byte) plugin.getConfig().getInt("PlayerStacker.JoinItem.DataValue"));
				ItemMeta JMeta = J.getItemMeta();
				JMeta.setLore(Arrays.asList(plugin.getConfig().getString("PlayerStacker.JoinItem.Lore").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä")));
				JMeta.setDisplayName(plugin.getConfig().getString("PlayerStacker.JoinItem.Name").replace("&", "§").replace("Oe", "Ö").replace("oe", "ö").replace("Ue", "Ü").replace("Ae", "Ä").replace("ae", "ä"));
				J.setItemMeta(JMeta);
				// With GiveOnJoin off, removal matches by material alone. Every stack of that
				// material is taken, whatever its name or lore.
				if(p.getInventory().contains(J.getType())){
					p.getInventory().remove(J.getType());
					// Resends the inventory so the client shows the removal at once.
					p.updateInventory();
				}
			}
		}
	}

}
