/*
 * Tests crafting in the player's 2x2 inventory grid, where a grid matches a recipe by its list of
 * ingredients rather than by their layout. Cases set grid slots on the server menu and read the
 * result slot on both the server and client menus. They also click rows of the side panel that
 * lists the candidates. Other cases call the matcher, the resolver and the client selection state
 * directly.
 */
package me.dranemex.listbasedcrafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.dranemex.listbasedcrafting.client.RecipeSelectionClientState;
import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import static me.dranemex.listbasedcrafting.TestWorld.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

class InventoryGridTest {
	/**
	 * Shows the client's inventory screen so its panel can be drawn and clicked, and returns the
	 * server-side grid menu.
	 */
	private static InventoryMenu openInventory(TestWorld world) {
		Minecraft.getInstance().gui.setScreen(new InventoryScreen(Minecraft.getInstance().player));
		return world.player.inventoryMenu;
	}

	@Test
	void aGridChangeMatchesTheIngredientListAndSendsTheResult() {
		InventoryMenu grid = new TestWorld(List.of(STICKS, CRAFTING_TABLE_RECIPE)).player.inventoryMenu;
		// Slot 0 is the result and slots 1 to 4 are the grid. Planks in slots 1 and 4 sit
		// diagonally, not in the recipe's 1x2 column.
		grid.slots.get(1).set(new ItemStack(OAK_PLANKS, 1));
		grid.slots.get(4).set(new ItemStack(OAK_PLANKS, 1));
		assertEquals("4 Stick", grid.slots.get(0).getItem().toString());
		assertEquals("4 Stick", Minecraft.getInstance().player.inventoryMenu.slots.get(0).getItem().toString());
		// Only sticks are a candidate, since the table needs four planks.
		assertEquals(1, RecipeSelectionClientState.size());
		grid.slots.get(2).set(new ItemStack(COAL, 1));
		// A stray coal matches no recipe, so the result empties.
		assertTrue(grid.slots.get(0).getItem().isEmpty());
	}

	@Test
	void theSidePanelListsTheCandidatesAndAClickOrTheWheelMovesIt() {
		List<RecipeHolder<?>> recipes = new ArrayList<>(List.of(STICKS, CRAFTING_TABLE_RECIPE));
		Item[] results = {TORCH, COAL, BUCKET, SUGAR, EGG, WHEAT, CAKE, SHEARS, MILK_BUCKET};
		for (int i = 0; i < results.length; i++) recipes.add(shapeless("p" + i, new ItemStack(results[i], 1), OAK_PLANKS));
		TestWorld world = new TestWorld(recipes);
		openInventory(world).slots.get(1).set(new ItemStack(OAK_PLANKS, 4));
		// Four planks in one slot count as four, so all eleven recipes are candidates. The rows
		// keep recipe order rather than name order, and nine of the eleven show after the Crafting
		// and Inventory labels.
		assertEquals(List.of("Crafting", "Inventory", "Stick", "Crafting Table", "Torch", "Coal", "Bucket", "Sugar", "Egg", "Wheat", "Cake"), texts());
		click("Crafting Table", 0);
		// Row 1, the Crafting Table, is now picked.
		assertTrue(RecipeSelectionClientState.selected(1));
		screen().mouseScrolled(40, 60, 0, -1);
		// One step down puts the second candidate in the first row.
		assertEquals(List.of("Crafting Table", "Torch"), texts().subList(2, 4));
	}

	@Test
	void pickingARowShowsThatRecipesResultAtOnce() {
		TestWorld world = new TestWorld(List.of(STICKS, CRAFTING_TABLE_RECIPE));
		InventoryMenu grid = openInventory(world);
		grid.slots.get(1).set(new ItemStack(OAK_PLANKS, 4));
		assertEquals("4 Stick", grid.slots.get(0).getItem().toString());
		click("Crafting Table", 0);
		assertEquals("1 Crafting Table", grid.slots.get(0).getItem().toString());
		assertEquals("1 Crafting Table", Minecraft.getInstance().player.inventoryMenu.slots.get(0).getItem().toString());
	}

	@Test
	void takingTheResultUsesOnlyWhatThePickedRecipeNeeds() {
		TestWorld world = new TestWorld(List.of(STICKS, CRAFTING_TABLE_RECIPE, CAKE_RECIPE));
		InventoryMenu grid = openInventory(world);
		grid.slots.get(1).set(new ItemStack(OAK_PLANKS, 6));
		click("Crafting Table", 0);
		// Taking the table uses four of the six planks, leaving 2.
		assertEquals("1 Crafting Table", grid.clicked(0, world.player).toString());
		assertEquals("2 Oak Planks", grid.slots.get(1).getItem().toString());
		// Two planks no longer make a table, so the pick falls back to sticks, which take the last
		// two planks.
		assertEquals("4 Stick", grid.clicked(0, world.player).toString());
		assertTrue(grid.slots.get(1).getItem().isEmpty());

		for (int slot = 0; slot < ListBasedCraftingMenu.SLOT_COUNT; slot++) world.player.getInventory().setItem(slot, new ItemStack(COAL, 64));
		Item[] cake = {MILK_BUCKET, SUGAR, EGG, WHEAT};
		for (int i = 0; i < 4; i++) grid.slots.get(i + 1).set(new ItemStack(cake[i], 1));
		assertEquals("1 Cake", grid.clicked(0, world.player).toString());
		// With every inventory slot full of coal, the milk's bucket is dropped rather than left in
		// the grid, which ends empty.
		assertEquals("[1 Bucket]", world.player.dropped.toString());
		assertTrue(grid.slots.subList(1, 5).stream().noneMatch(slot -> slot.hasItem()));

		// Away from the grid's top-left corner, the items are taken from their own slot.
		grid.slots.get(4).set(new ItemStack(OAK_PLANKS, 3));
		assertEquals("4 Stick", grid.clicked(0, world.player).toString());
		// Two of the three planks are taken from slot 4.
		assertEquals("1 Oak Planks", grid.slots.get(4).getItem().toString());
	}

	@Test
	void listMatchingIgnoresLayoutCountsStacksAndRejectsStrayItems() {
		TestWorld world = new TestWorld(List.of());
		CraftingRecipe sticks = (CraftingRecipe) STICKS.value();
		CraftingRecipe table = (CraftingRecipe) CRAFTING_TABLE_RECIPE.value();
		ItemStack plank = new ItemStack(OAK_PLANKS, 1);
		// grid fills the cells row by row, so these planks sit top-left and bottom-right.
		assertTrue(ListBasedRecipeMatcher.matches(sticks, grid(plank, ItemStack.EMPTY, ItemStack.EMPTY, plank)));
		// The recipe's own matches agrees here, so both paths accept the diagonal layout.
		assertTrue(sticks.matches(grid(plank, ItemStack.EMPTY, ItemStack.EMPTY, plank), world.level));
		// One stack of four planks meets four plank ingredients, but a stack of three falls short.
		assertTrue(ListBasedRecipeMatcher.matches(table, grid(new ItemStack(OAK_PLANKS, 4))));
		assertFalse(ListBasedRecipeMatcher.matches(table, grid(new ItemStack(OAK_PLANKS, 3))));
		assertFalse(ListBasedRecipeMatcher.matches(sticks, grid(plank, plank, new ItemStack(COAL, 1))));
		// An empty ingredient list matches only an empty grid.
		assertTrue(ListBasedRecipeMatcher.matchesIngredients(List.of(), grid(ItemStack.EMPTY)));
		assertFalse(ListBasedRecipeMatcher.matchesIngredients(List.of(), grid(plank)));
		CraftingContainer offset = new CraftingContainer(world.player.inventoryMenu, 2, 2);
		offset.setItem(3, new ItemStack(OAK_PLANKS, 3));
		// Cell 3, bottom-right, loses the two planks the recipe needs, going from 3 to 1.
		ListBasedRecipeMatcher.consumeForRecipe(offset, world.player, sticks);
		assertEquals(1, offset.getItem(3).getCount());
	}

	@SuppressWarnings("unchecked")
	@Test
	void thePickedRecipeIsKeptOnlyWhileItIsACandidate() {
		TestWorld world = new TestWorld(List.of());
		RecipeHolder<CraftingRecipe> sticks = (RecipeHolder<CraftingRecipe>) STICKS;
		RecipeHolder<CraftingRecipe> table = (RecipeHolder<CraftingRecipe>) CRAFTING_TABLE_RECIPE;
		InventoryMenu menu = world.player.inventoryMenu;
		// With nothing picked, the first candidate is chosen.
		assertSame(sticks, CraftingResolver.choose(world.player, menu, List.of(sticks, table)));
		SelectedRecipeManager.select(world.player, 0, "minecraft:crafting_table");
		// The picked id wins while it is among the candidates.
		assertSame(table, CraftingResolver.choose(world.player, menu, List.of(sticks, table)));
		// Once the picked recipe drops out, the first candidate is chosen again. An empty list
		// gives null.
		assertSame(sticks, CraftingResolver.choose(world.player, menu, List.of(sticks)));
		assertNull(CraftingResolver.choose(world.player, menu, List.of()));
	}

	@Test
	void panelSelectionIsKeptOrResetAndItsScrollClamped() {
		new TestWorld(List.of());
		RecipeSelectionClientState.update(payload("a", "b"));
		assertTrue(RecipeSelectionClientState.selected(0));
		RecipeSelectionClientState.select(0, 1);
		RecipeSelectionClientState.update(payload("b", "c"));
		// The picked b moves to index 0 and stays picked.
		assertTrue(RecipeSelectionClientState.selected(0));
		RecipeSelectionClientState.update(payload("c"));
		// With b gone, the pick resets to the first row.
		assertTrue(RecipeSelectionClientState.selected(0));
		String[] many = new String[12];
		for (int i = 0; i < many.length; i++) many[i] = "r" + i;
		RecipeSelectionClientState.update(payload(many));
		RecipeSelectionClientState.scrollBy(100);
		// Twelve rows scroll at most to 3, so nine rows are visible.
		assertEquals(3, RecipeSelectionClientState.scroll());
		RecipeSelectionClientState.update(payload(Arrays.copyOf(many, 10)));
		// Ten rows pull the scroll back to 10 - 9 = 1.
		assertEquals(1, RecipeSelectionClientState.scroll());
	}

	/**
	 * Builds a 2x2 input from the given stacks in row order, padding the rest with empty cells.
	 */
	private static CraftingInput grid(ItemStack... items) {
		List<ItemStack> cells = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
		for (int i = 0; i < items.length; i++) cells.set(i, items[i]);
		return CraftingInput.of(2, 2, cells);
	}

	private static AvailableRecipesPayload payload(String... ids) {
		return new AvailableRecipesPayload(0, List.of(ids), Collections.nCopies(ids.length, new ItemStack(STICK, 1)), Collections.nCopies(ids.length, ""));
	}
}
