// Stand-in for the Bukkit server API: the static door to the one running server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	/**
	 * Each new Server replaces it; Bukkit.setServer refuses a second.
	 */
	static Server server;

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}
}
