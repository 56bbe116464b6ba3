// Stand-in for the Bukkit server API: an open inventory and who looks at it.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
	private final Player player;

	public InventoryView(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
