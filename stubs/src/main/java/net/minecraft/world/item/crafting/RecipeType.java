// Stand-in for Minecraft's recipe types: only crafting.
package net.minecraft.world.item.crafting;

public final class RecipeType<T> {
	public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();

	private RecipeType() {}
}
