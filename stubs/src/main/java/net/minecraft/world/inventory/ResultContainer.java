// Stand-in for Minecraft's one-slot crafting result.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ResultContainer implements Container {
	private ItemStack result = ItemStack.EMPTY;

	/** Every recipe is unlocked for every player here. */
	public boolean setRecipeUsed(ServerPlayer player, RecipeHolder<?> recipe) {
		return true;
	}

	@Override public ItemStack getItem(int slot) { return result; }
	@Override public void setItem(int slot, ItemStack stack) { result = stack; }
	@Override public void setChanged() {}
}
