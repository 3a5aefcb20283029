// Stand-in for Minecraft's shapeless recipe: each grid item takes a distinct ingredient.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
	private final List<Ingredient> ingredients;
	private final ItemStack result;

	public ShapelessRecipe(List<Ingredient> ingredients, ItemStack result) {
		this.ingredients = ingredients;
		this.result = result;
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		List<Ingredient> left = new ArrayList<>(ingredients);
		for (int i = 0; i < input.size(); i++) {
			ItemStack stack = input.getItem(i);
			if (stack.isEmpty()) continue;
			// Takes the first ingredient that fits, so overlapping ingredients can fail where
			// Minecraft's full matching succeeds.
			Optional<Ingredient> match = left.stream().filter(ingredient -> ingredient.test(stack)).findFirst();
			if (match.isEmpty()) return false;
			left.remove(match.get());
		}
		return left.isEmpty();
	}

	@Override public ItemStack assemble(CraftingInput input) { return result.copy(); }
}
