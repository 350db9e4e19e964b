// Stand-in for the Bukkit API: static access to the running server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/** Set by the stand-in server as it starts. */
	public static void setServer(Server running) {
		server = running;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	/** The stand-in server is its own scheduler. */
	public static BukkitScheduler getScheduler() {
		return (BukkitScheduler) server;
	}
}
