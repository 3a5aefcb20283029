// Stand-in for Minecraft's crafting table menu: only the grid update that crafting menus share.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public abstract class CraftingMenu extends AbstractContainerMenu {
	private CraftingMenu(int containerId) {
		super(null, containerId);
	}

	/** Works out the grid's result; vanilla's own recipe lookup is not stood in, so it leaves none. */
	protected static void slotChangedCraftingGrid(AbstractContainerMenu menu, ServerLevel level, Player player, CraftingContainer craftSlots, ResultContainer resultSlots, RecipeHolder<CraftingRecipe> recipeHint) {
		resultSlots.setItem(0, ItemStack.EMPTY);
	}
}
