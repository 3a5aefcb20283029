// Stand-in for Minecraft's shaped recipe.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
	private final ShapedRecipePattern pattern;
	private final ItemStack result;

	public ShapedRecipe(ShapedRecipePattern pattern, ItemStack result) {
		this.pattern = pattern;
		this.result = result;
	}

	public List<Optional<Ingredient>> getIngredients() { return pattern.ingredients(); }
	@Override public boolean matches(CraftingInput input, Level level) { return pattern.matches(input); }
	@Override public ItemStack assemble(CraftingInput input) { return result.copy(); }
}
