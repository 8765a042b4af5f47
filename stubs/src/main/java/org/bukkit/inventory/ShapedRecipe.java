// Stand-in for Bukkit's ShapedRecipe: a shape of three rows, what each letter stands for, and the result.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {

	private final ItemStack result;
	private final Map<Character, Material> ingredients = new LinkedHashMap<>();
	private String[] shape;

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... shape) {
		this.shape = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		// Keys outside the shape pass here; Bukkit throws.
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public String toString() {
		return "\"" + String.join("\" \"", shape) + "\" " + ingredients + " -> " + result;
	}
}
