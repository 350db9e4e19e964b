// Stand-in for NoCheatPlus's exemption API: the stand-in server has no cheat checks, so it only keeps and prints who is exempted.
package fr.neatmonster.nocheatplus.hooks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NCPExemptionManager {
	private static final Set<UUID> exempted = new HashSet<UUID>();

	public static void exemptPermanently(Player player) {
		exempted.add(player.getUniqueId());
		Bukkit.getConsoleSender().sendMessage("NoCheatPlus: " + player.getName() + " exempted");
	}

	public static void unexempt(Player player) {
		exempted.remove(player.getUniqueId());
		Bukkit.getConsoleSender().sendMessage("NoCheatPlus: " + player.getName() + " unexempted");
	}
}
