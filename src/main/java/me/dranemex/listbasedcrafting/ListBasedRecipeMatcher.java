/*
 * Matches crafting recipes by their ingredient list alone, ignoring where items sit in the grid,
 * and works out which slots to take items from. Every grid stack is split into single-item units.
 * A backtracking search then pairs each required ingredient with its own unit, trying the most
 * constrained ingredients first. The pairing becomes per-slot counts, which consumeForRecipe
 * removes from the crafting container; the same search also answers plain yes-or-no match
 * questions.
 */
package me.dranemex.listbasedcrafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import me.dranemex.listbasedcrafting.mixin.ShapelessRecipeAccessor;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public final class ListBasedRecipeMatcher {
	private ListBasedRecipeMatcher() {}

	/**
	 * Returns the non-empty ingredients of a shaped or shapeless recipe with grid positions
	 * dropped, or null for any other recipe class, which callers take as a signal to fall back.
	 */
	public static List<Ingredient> ingredientsOf(CraftingRecipe recipe) {
		if (recipe instanceof ShapedRecipe shaped) {
			List<Ingredient> out = new ArrayList<>();
			for (Optional<Ingredient> o : shaped.getIngredients()) if (o.isPresent() && !o.get().isEmpty()) out.add(o.get());
			return out;
		}
		if (recipe instanceof ShapelessRecipe shapeless) {
			List<Ingredient> out = new ArrayList<>();
			for (Ingredient i : ((ShapelessRecipeAccessor) shapeless).listbasedcrafting$ingredients()) if (i != null && !i.isEmpty()) out.add(i);
			return out;
		}
		return null;
	}

	public static boolean matches(CraftingRecipe recipe, CraftingInput input) {
		List<Ingredient> ingredients = ingredientsOf(recipe);
		return ingredients != null && matchesIngredients(ingredients, input);
	}

	public static boolean matchesOptionals(List<Optional<Ingredient>> recipeIngredients, CraftingInput input) {
		List<Ingredient> req = new ArrayList<>();
		for (Optional<Ingredient> o : recipeIngredients) if (o.isPresent() && !o.get().isEmpty()) req.add(o.get());
		return matchesIngredients(req, input);
	}

	public static boolean matchesIngredients(List<Ingredient> required, CraftingInput input) {
		return assignment(required, input).matched();
	}

	public static Assignment assignment(CraftingRecipe recipe, CraftingInput input) {
		List<Ingredient> ingredients = ingredientsOf(recipe);
		return ingredients == null ? Assignment.no() : assignment(ingredients, input);
	}

	public static Assignment assignment(List<Ingredient> required, CraftingInput input) {
		int n = required.size();
		// A recipe with no ingredients matches only an empty grid and consumes nothing.
		if (n == 0) return input.ingredientCount() == 0 ? new Assignment(true, new int[0], 0) : Assignment.no();
		List<Unit> units = new ArrayList<>();
		int unusableStacks = 0;
		for (int slot = 0; slot < input.size(); slot++) {
			ItemStack stack = input.getItem(slot);
			if (stack.isEmpty()) continue;
			boolean stackCanBeUsed = false;
			for (Ingredient ingredient : required) if (ingredient.test(stack)) {
				stackCanBeUsed = true;
				break;
			}
			// Any non-empty stack that no ingredient accepts rejects the whole match, so extra
			// items in the grid block the recipe.
			if (!stackCanBeUsed) {
				unusableStacks++;
				continue;
			}
			// Each item of a stack becomes one unit, capped at n because no assignment can use
			// more. For example, 64 sticks against 3 ingredients give 3 units, all pointing at the
			// same slot.
			int copies = Math.min(stack.getCount(), n);
			for (int copy = 0; copy < copies; copy++) units.add(new Unit(slot, stack));
		}
		if (unusableStacks > 0 || units.size() < n) return Assignment.no();

		boolean[][] can = new boolean[n][units.size()];
		int[] counts = new int[n];
		for (int i = 0; i < n; i++) {
			Ingredient ingredient = required.get(i);
			for (int u = 0; u < units.size(); u++) if (ingredient.test(units.get(u).stack)) {
				can[i][u] = true;
				counts[i]++;
			}
			if (counts[i] == 0) return Assignment.no();
		}
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) order[i] = i;
		// Ingredients with the fewest fitting units are tried first, which prunes the search
		// early. For example, counts {5,1,3} give the order 1, 2, 0.
		Arrays.sort(order, Comparator.comparingInt(ingredient -> counts[ingredient]));
		int[] matchedUnitForIngredient = new int[n];
		Arrays.fill(matchedUnitForIngredient, -1);
		if (!backtrack(0, order, can, new boolean[units.size()], matchedUnitForIngredient)) return Assignment.no();

		// Convert one concrete recipe assignment back into grid-slot consumption
		int[] consumeBySlot = new int[input.size()];
		for (int i = 0; i < n; i++) consumeBySlot[units.get(matchedUnitForIngredient[i]).slot]++;
		return new Assignment(true, consumeBySlot, n);
	}

	/**
	 * Depth-first search that gives each ingredient, in the sorted order, a distinct unused unit
	 * it accepts. When a branch fails it frees the unit and tries the next one, so it finds a full
	 * pairing whenever one exists.
	 */
	private static boolean backtrack(int depth, Integer[] order, boolean[][] can, boolean[] used, int[] out) {
		if (depth == order.length) return true;
		int ingIndex = order[depth];
		for (int u = 0; u < used.length; u++) if (!used[u] && can[ingIndex][u]) {
			used[u] = true;
			out[ingIndex] = u;
			if (backtrack(depth + 1, order, can, used, out)) return true;
			used[u] = false;
			out[ingIndex] = -1;
		}
		return false;
	}

	public static void consumeForRecipe(CraftingContainer craftSlots, Player player, CraftingRecipe recipe) {
		CraftingInput.Positioned positioned = craftSlots.asPositionedCraftInput();
		CraftingInput input = positioned.input();
		Assignment assignment = assignment(recipe, input);
		if (!assignment.matched()) return;
		// The input is trimmed to its filled slots; left and top place its slots back in the grid.
		for (int slot = 0; slot < assignment.consumeBySlot().length; slot++) {
			int count = assignment.consumeBySlot()[slot];
			// Trimmed slot s maps to row s / input width and column s % input width, shifted by
			// top and left in the full grid. For example, in a 3x3 grid with items only in the
			// lower-right 2x2 (left 1, top 1), trimmed slot 3 becomes (1+1)*3 + 1 + 1 = 8.
			if (count > 0) craftSlots.removeItem((slot / input.width() + positioned.top()) * craftSlots.getWidth() + slot % input.width() + positioned.left(), count);
		}
		craftSlots.setChanged();
	}

	private record Unit(int slot, ItemStack stack) {}
	/**
	 * consumeBySlot is indexed by slot of the matched input and holds how many items to take from
	 * each slot; ingredientCount equals the number of required ingredients.
	 */
	public record Assignment(boolean matched, int[] consumeBySlot, int ingredientCount) {
		static Assignment no() { return new Assignment(false, new int[0], 0); }
	}
}
