// Stand-in for the Bukkit server API: a player's items, the hand first.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();

	// The live stack in the hand, or an AIR stack when the hand is empty.
	public ItemStack getItemInHand() {
		return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0);
	}

	/**
	 * Merges no stacks, unlike Bukkit.
	 */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) items.add(stack.clone());
	}

	public List<ItemStack> getContents() {
		return items;
	}
}
