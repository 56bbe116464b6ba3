// Stand-in for the Bukkit server API: a crafting grid was filled; the result (null when no recipe matches) is given if still set afterwards.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Extends no Event class, unlike Bukkit's.
 */
public class PrepareItemCraftEvent {
	private final InventoryView view;
	private final CraftingInventory inventory = new CraftingInventory();

	public PrepareItemCraftEvent(Player player, ItemStack result) {
		view = new InventoryView(player);
		inventory.setResult(result);
	}

	public InventoryView getView() {
		return view;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}
}
