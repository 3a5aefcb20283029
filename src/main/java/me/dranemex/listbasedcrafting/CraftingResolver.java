/*
 * Collects the crafting-table recipes that the current grid can make and picks one for a player.
 * candidates walks every recipe on the server, tests shaped and shapeless ones with the
 * position-free matcher and any other kind with its own matches method, and keeps those whose
 * assembled result is non-empty and enabled. choose returns the candidate whose id string equals
 * the player's stored selection for that menu, otherwise the first candidate, or null when there
 * are none.
 */
package me.dranemex.listbasedcrafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public final class CraftingResolver {
	private CraftingResolver() {}

	public static List<RecipeHolder<CraftingRecipe>> candidates(ServerLevel level, CraftingInput input) {
		List<RecipeHolder<CraftingRecipe>> out = new ArrayList<>();
		for (RecipeHolder<?> raw : level.getServer().getRecipeManager().getRecipes()) {
			// Only recipes of the plain crafting type pass, so other recipe categories never reach
			// the list.
			if (!(raw.value() instanceof CraftingRecipe recipe) || recipe.getType() != RecipeType.CRAFTING) continue;
			boolean matches = ListBasedRecipeMatcher.ingredientsOf(recipe) != null
					? ListBasedRecipeMatcher.matches(recipe, input)
					: recipe.matches(input, level); // fallback for custom CraftingRecipe types we can't introspect
			if (!matches) continue;
			ItemStack result = recipe.assemble(input);
			if (result.isEmpty() || !result.isItemEnabled(level.enabledFeatures())) continue;
			@SuppressWarnings("unchecked") RecipeHolder<CraftingRecipe> holder = (RecipeHolder<CraftingRecipe>) raw;
			out.add(holder);
		}
		return out;
	}

	public static RecipeHolder<CraftingRecipe> choose(ServerPlayer player, AbstractContainerMenu menu, List<RecipeHolder<CraftingRecipe>> candidates) {
		String selected = SelectedRecipeManager.selected(player, menu.containerId);
		if (selected != null) {
			for (RecipeHolder<CraftingRecipe> h : candidates) {
				// Ids are compared as strings, in the same form that CraftingMenuMixin sends to
				// the client.
				if (h.id().identifier().toString().equals(selected)) return h;
			}
		}
		return candidates.isEmpty() ? null : candidates.get(0);
	}
}
