// Stand-in for Minecraft's server: only its recipes.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
	private final RecipeManager recipes;

	public MinecraftServer(RecipeManager recipes) {
		this.recipes = recipes;
	}

	public RecipeManager getRecipeManager() { return recipes; }
}
