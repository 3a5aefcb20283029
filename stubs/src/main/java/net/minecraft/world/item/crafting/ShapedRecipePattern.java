// Stand-in for Minecraft's shaped pattern: cells matched by position, top-left aligned.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record ShapedRecipePattern(int width, int height, List<Optional<Ingredient>> ingredients) {
	public boolean matches(CraftingInput input) {
		// Unlike Minecraft, a left-right mirrored layout does not match here.
		return matchesOptionals(input);
	}

	private boolean matchesOptionals(CraftingInput input) {
		if (input.width() != width || input.height() != height) return false;
		for (int i = 0; i < ingredients.size(); i++) {
			ItemStack stack = input.getItem(i);
			if (ingredients.get(i).map(ingredient -> !ingredient.test(stack)).orElse(!stack.isEmpty())) return false;
		}
		return true;
	}
}
