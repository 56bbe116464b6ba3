// Stand-in for the Bukkit server API: an item of one material with its meta.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.meta = meta.clone();
		return copy;
	}

	/**
	 * Equal on material and display name only; Bukkit also compares amount and all other meta.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && ((ItemStack) o).type == type
				&& Objects.equals(((ItemStack) o).meta.getDisplayName(), meta.getDisplayName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, meta.getDisplayName());
	}

	@Override
	public String toString() {
		return meta.hasDisplayName() ? type + " " + meta.getDisplayName() : type.toString();
	}
}
