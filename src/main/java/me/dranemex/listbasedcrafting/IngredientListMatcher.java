package me.dranemex.listbasedcrafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import me.dranemex.listbasedcrafting.mixin.ShapelessRecipeAccessor;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Pure matching layer. A recipe is its list of non-empty ingredients. Each counted item of a
 * stack can satisfy at most one ingredient, so a stack can cover several ingredients only when
 * it holds that many items.
 */
public final class IngredientListMatcher {

	private IngredientListMatcher() {
	}

	/* ---------- ingredient sources ---------- */

	public static List<Ingredient> ingredientsOf(CraftingRecipe recipe) {
		// Returns null for any recipe that is neither shaped nor shapeless; the assign methods
		// treat that as no match.
		if (recipe instanceof ShapedRecipe shaped) {
			List<Ingredient> out = new ArrayList<>();
			// Shaped recipes expose their ingredient list directly; empty cells are skipped.
			for (Optional<Ingredient> opt : shaped.getIngredients()) {
				if (opt.isPresent() && !opt.get().isEmpty()) {
					out.add(opt.get());
				}
			}
			return out;
		}
		if (recipe instanceof ShapelessRecipe shapeless) {
			// A mixin accessor reads the shapeless recipe's ingredient list.
			List<Ingredient> out = new ArrayList<>();
			for (Ingredient i : ((ShapelessRecipeAccessor) shapeless).listbasedcrafting$ingredients()) {
				if (i != null && !i.isEmpty()) {
					out.add(i);
				}
			}
			return out;
		}
		return null;
	}

	/** True when every occupied grid slot fits some ingredient and all ingredients can be assigned. */
	public static boolean matchesGrid(List<Optional<Ingredient>> optionals, CraftingInput input) {
		List<Ingredient> ingredients = new ArrayList<>();
		for (Optional<Ingredient> opt : optionals) {
			if (opt.isPresent() && !opt.get().isEmpty()) {
				ingredients.add(opt.get());
			}
		}
		return assignFromInput(ingredients, input).matched();
	}

	/* ---------- assignment ---------- */

	public record Assignment(boolean matched, int[] consumeBySlot, int ingredientCount) {
		static Assignment no() {
			return new Assignment(false, new int[0], 0);
		}
	}

	private record SourceUnit(int slot, ItemStack stack) {
	}

	public static Assignment assign(CraftingRecipe recipe, Inventory inv) {
		List<Ingredient> ingredients = ingredientsOf(recipe);
		if (ingredients == null) {
			return Assignment.no();
		}
		return assignFromInventory(ingredients, inv);
	}

	public static Assignment assignment(CraftingRecipe recipe, CraftingInput input) {
		List<Ingredient> ingredients = ingredientsOf(recipe);
		if (ingredients == null) {
			return Assignment.no();
		}
		return assignFromInput(ingredients, input);
	}

	public static Assignment assignFromInput(List<Ingredient> ingredients, CraftingInput input) {
		List<SourceUnit> units = new ArrayList<>();
		int nonMatchingStacks = 0;
		// Each unit stands for one item of a stack, so a stack of 5 against 3 ingredients yields 3
		// units, and a stack of 1 can satisfy at most one ingredient.
		int n = ingredients.size();

		for (int slot = 0; slot < input.size(); slot++) {
			ItemStack stack = input.getItem(slot);
			if (stack.isEmpty()) {
				continue;
			}
			boolean usable = false;
			for (Ingredient ingredient : ingredients) {
				if (ingredient.test(stack)) {
					usable = true;
					break;
				}
			}
			if (!usable) {
				nonMatchingStacks++;
				continue;
			}

			// Count can exceed the number of ingredients. Cap expansion at n:
			// matching can use at most n units.
			for (int c = 0, cc = Math.min(stack.getCount(), n); c < cc; c++) {
				units.add(new SourceUnit(slot, stack));
			}
		}

		// Checked after the loop, so every slot is scanned even once a bad one is found.
		if (nonMatchingStacks > 0) {
			// Any occupied slot that fits no ingredient rejects the whole grid.
			return Assignment.no();
		}
		return assignUnits(ingredients, units, input.size());
	}

	public static Assignment assignFromInventory(List<Ingredient> ingredients, Inventory inv) {
		List<SourceUnit> units = new ArrayList<>();
		int n = ingredients.size();

		// Only slots 0 to 35 (hotbar and main inventory) are sources; armour and offhand slots
		// beyond them are never used.
		for (int slot = 0; slot < ListBasedCraftingMenu.SLOT_COUNT; slot++) {
			ItemStack stack = inv.getItem(slot);
			if (stack.isEmpty() || !Inventory.isUsableForCrafting(stack)) {
				continue;
			}
			boolean usable = false;
			for (Ingredient ingredient : ingredients) {
				if (ingredient.test(stack)) {
					usable = true;
					break;
				}
			}
			if (!usable) {
				continue;
			}

			for (int c = 0, cc = Math.min(stack.getCount(), n); c < cc; c++) {
				units.add(new SourceUnit(slot, stack));
			}
		}
		// The result is sized to the whole container, but only indices below 36 can be non-zero.
		return assignUnits(ingredients, units, inv.getContainerSize());
	}

	private static Assignment assignUnits(List<Ingredient> ingredients, List<SourceUnit> units, int slotArraySize) {
		int n = ingredients.size();
		// A recipe with no ingredients always matches and consumes nothing.
		if (n == 0) {
			return new Assignment(true, new int[slotArraySize], 0);
		}
		// Each unit serves at most one ingredient, so fewer units than ingredients can never
		// match.
		if (units.size() < n) {
			return Assignment.no();
		}

		// compatibility[ingredient][unit] - a unit's predicate is tested once here, never again in the DFS
		boolean[][] can = new boolean[n][units.size()];
		int[] counts = new int[n];
		for (int i = 0; i < n; i++) {
			Ingredient ingredient = ingredients.get(i);
			for (int u = 0; u < units.size(); u++) {
				if (ingredient.test(units.get(u).stack)) {
					can[i][u] = true;
					counts[i]++;
				}
			}
			if (counts[i] == 0) {
				return Assignment.no(); // some ingredient has no candidate at all
			}
		}

		// most-constrained ingredient first
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) {
			order[i] = i;
		}
		// Trying the ingredient with the fewest candidate units first prunes the search early; for
		// example, counts of 1, 4 and 2 give the order 0, 2, 1.
		Arrays.sort(order, Comparator.comparingInt(i -> counts[i]));

		int[] chosenUnit = new int[n];
		Arrays.fill(chosenUnit, -1);
		if (!backtrack(0, order, can, new boolean[units.size()], chosenUnit)) {
			return Assignment.no();
		}

		// Several chosen units can share a slot, so a slot's entry counts how many of its items
		// are taken.
		int[] consume = new int[slotArraySize];
		for (int i = 0; i < n; i++) {
			consume[units.get(chosenUnit[i]).slot]++;
		}
		return new Assignment(true, consume, n);
	}

	/**
	 * Depth-first search for a matching of ingredients to distinct units; undoes each choice
	 * before trying the next, and returns at the first full assignment found.
	 */
	private static boolean backtrack(int depth, Integer[] order, boolean[][] can, boolean[] used, int[] chosen) {
		if (depth == order.length) {
			return true;
		}
		int ing = order[depth];
		for (int u = 0; u < used.length; u++) {
			if (used[u] || !can[ing][u]) {
				continue;
			}
			used[u] = true;
			chosen[ing] = u;
			if (backtrack(depth + 1, order, can, used, chosen)) {
				return true;
			}
			used[u] = false;
			chosen[ing] = -1;
		}
		return false;
	}

	/* ---------- virtual grid & consumption ---------- */

	/**
	 * A transient 3x3 grid of count-1 copies of the assigned items, filled in inventory slot
	 * order. {@code getRemainingItems} reads it; it is never written to any inventory.
	 */
	public static CraftingInput virtualInput(CraftingRecipe recipe, Inventory inv) {
		Assignment a = assign(recipe, inv);
		NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);
		if (!a.matched()) {
			return CraftingInput.EMPTY; // empty input -> getRemainingItems returns all-empty
		}
		int cursor = 0;
		// Slots are read in order, so the virtual grid places items by inventory position, not by
		// ingredient.
		for (int slot = 0; slot < Math.min(a.consumeBySlot.length, ListBasedCraftingMenu.SLOT_COUNT) && cursor < 9; slot++) {
			ItemStack stack = inv.getItem(slot);
			// A slot assigned k items adds k single-item copies, at most nine in total.
			for (int c = 0; c < a.consumeBySlot[slot] && cursor < 9; c++) {
				items.set(cursor++, stack.copyWithCount(1));
			}
		}
		return CraftingInput.of(3, 3, items);
	}

	/**
	 * Like {@link #virtualInput}, but built from the items assigned in a crafting grid, filled
	 * in grid slot order.
	 */
	public static CraftingInput virtualInputFromCrafting(CraftingRecipe recipe, CraftingInput input) {
		Assignment a = assignment(recipe, input);
		NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);
		if (!a.matched()) {
			return CraftingInput.EMPTY;
		}
		int cursor = 0;
		for (int slot = 0; slot < a.consumeBySlot.length && cursor < 9; slot++) {
			ItemStack stack = input.getItem(slot);
			for (int c = 0; c < a.consumeBySlot[slot] && cursor < 9; c++) {
				items.set(cursor++, stack.copyWithCount(1));
			}
		}
		return CraftingInput.of(3, 3, items);
	}

	/**
	 * Consumes the assigned items (decrementing their original, possibly-stacked slots directly)
	 * and gives the recipe's declared remainders back to the player. Call once per craft.
	 */
	public static void consume(Player player, CraftingRecipe recipe) {
		Inventory inv = player.getInventory();
		// The inventory is assigned again here, so it must not change between this call and
		// virtualInput.
		Assignment a = assign(recipe, inv);
		if (!a.matched()) {
			return;
		}

		// Remainders are computed before the real stacks shrink, because virtualInput copies from
		// the current slots.
		CraftingInput virtual = virtualInput(recipe, inv);
		NonNullList<ItemStack> remainders = recipe.getRemainingItems(virtual);

		// 1. decrement the real stacks, one count per assigned ingredient
		for (int slot = 0; slot < Math.min(a.consumeBySlot.length, ListBasedCraftingMenu.SLOT_COUNT); slot++) {
			if (a.consumeBySlot[slot] > 0) {
				// removeItem on a counted slot takes this many items at once.
				inv.removeItem(slot, a.consumeBySlot[slot]);
			}
		}

		// 2. give remainders back, dropping overflow at the player's feet
		for (ItemStack rem : remainders) {
			if (rem.isEmpty()) {
				continue;
			}
			// A remainder that does not fit in the inventory is dropped, so remainders are never
			// lost.
			if (!inv.add(rem)) {
				player.drop(rem, false);
			}
		}
		inv.setChanged();
	}
}
