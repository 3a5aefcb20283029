// Stand-in for Minecraft's crafting recipe; each used item leaves its crafting remainder.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface CraftingRecipe {
	boolean matches(CraftingInput input, Level level);

	ItemStack assemble(CraftingInput input);

	default RecipeType<CraftingRecipe> getType() {
		return RecipeType.CRAFTING;
	}

	default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
		NonNullList<ItemStack> out = NonNullList.withSize(input.size(), ItemStack.EMPTY);
		for (int i = 0; i < input.size(); i++) {
			if (input.getItem(i).getCraftingRemainder() != null) out.set(i, new ItemStack(input.getItem(i).getCraftingRemainder(), 1));
		}
		return out;
	}
}
