// Stand-in for the Bukkit server API: the console or a player.
package org.bukkit.command;

public interface CommandSender {
	boolean hasPermission(String node);

	boolean isOp();

	String getName();

	void sendMessage(String message);
}
