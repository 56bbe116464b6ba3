// Stand-in for the Bukkit server API: a recipe of shape rows, each key standing for a material.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] rows;

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... rows) {
		// Takes any rows; Bukkit throws beyond three rows or columns.
		this.rows = rows;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	// A copy of the result when the rows name this column of materials, top first; else null.
	public ItemStack craft(Material... column) {
		if (rows.length != column.length) return null;
		for (int i = 0; i < rows.length; i++)
			if (rows[i].length() != 1 || ingredients.get(rows[i].charAt(0)) != column[i]) return null;
		return result.clone();
	}
}
