// Stand-in for the TTA plug-in's title API: shows the title to the player as the stand-in server shows anything.
package de.Teldavel.TTA;

import org.bukkit.entity.Player;

import standin.StandInServer;

public class TTA_Methods {
	public static void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut, String subtitle,
			int subFadeIn, int subStay, int subFadeOut) {
		StandInServer.print(player.getName(), "title: " + title + " / " + subtitle);
	}
}
