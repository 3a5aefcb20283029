/*
 * Exercises the crafting-table list from end to end. Each case builds a TestWorld, uses the table,
 * drives the screen with scroll, key and click events, and reads the texts that a freshly drawn
 * frame shows. Some cases call the server logic, the matcher or the client browser state directly.
 * That browser state is static, so cases that change its query set it back to empty at the end.
 */
package me.dranemex.listbasedcrafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.dranemex.listbasedcrafting.client.ListBasedCraftingScreen;
import me.dranemex.listbasedcrafting.client.RecipeBrowserState;
import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;
import me.dranemex.listbasedcrafting.network.CraftRecipePayload;
import me.dranemex.listbasedcrafting.network.RequestRecipesPayload;
import me.dranemex.listbasedcrafting.server.ServerCraftingLogic;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Blocks;

import static me.dranemex.listbasedcrafting.TestWorld.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

class CraftingTableTest {
	private static final int SHIFT = GLFW.GLFW_MOD_SHIFT;
	private static final int CONTROL = GLFW.GLFW_MOD_CONTROL;

	@Test
	void usingTheTableOpensTheListScreenForTheServersMenu() {
		TestWorld world = new TestWorld(List.of(STICKS));
		assertInstanceOf(ListBasedCraftingScreen.class, world.useTable());
		ListBasedCraftingMenu menu = assertInstanceOf(ListBasedCraftingMenu.class, world.player.containerMenu);
		// Id 0 is the player's own inventory menu, so a nonzero id shows that a new menu was
		// opened. The screen must hold that same menu.
		assertNotEquals(0, menu.containerId);
		assertEquals(menu.containerId, screen().getMenu().containerId);
		assertEquals(1, world.player.stats.get(Stats.INTERACT_WITH_CRAFTING_TABLE));
	}

	@Test
	void listShowsWhatTheInventoryMakesByNameFourRowsAtATime() {
		List<RecipeHolder<?>> recipes = new ArrayList<>(List.of(TORCHES));
		Item[] results = {TORCH, STICK, CAKE, BUCKET, COAL, SUGAR};
		// Each of these six recipes needs one plank. TORCHES needs coal and a stick, so it can't
		// be made here.
		for (int i = 0; i < results.length; i++) recipes.add(shapeless("r" + i, new ItemStack(results[i], 1), OAK_PLANKS));
		new TestWorld(recipes, new ItemStack(OAK_PLANKS, 1)).useTable();
		// Rows come sorted by name, and the first four of the six show.
		assertEquals(List.of("Search...", "Bucket", "Cake", "Coal", "Stick", "Inventory"), texts());
		screen().mouseScrolled(200, 60, 0, -1);
		assertEquals(List.of("Search...", "Cake", "Coal", "Stick", "Sugar", "Inventory"), texts());
		// Six rows with four visible allow a scroll of at most 6 - 4 = 2, so the extra five steps
		// stop there.
		for (int i = 0; i < 5; i++) screen().mouseScrolled(200, 60, 0, -1);
		assertEquals(List.of("Search...", "Coal", "Stick", "Sugar", "Torch", "Inventory"), texts());

		// With an empty inventory, a single notice row replaces the list.
		new TestWorld(recipes).useTable();
		assertEquals(List.of("Search...", "Nothing to craft", "Inventory"), texts());
	}

	@Test
	void typedCharactersSearchAndBackspaceAndControlAEditTheQuery() {
		TestWorld world = new TestWorld(List.of(STICKS, CRAFTING_TABLE_RECIPE, TORCHES), new ItemStack(OAK_PLANKS, 4), new ItemStack(COAL, 1), new ItemStack(STICK, 1));
		world.useTable();
		"TAX".chars().forEach(c -> screen().charTyped(new CharacterEvent(c)));
		// No recipe name contains tax, ignoring case.
		assertEquals(List.of("TAX", "Nothing to craft", "Inventory"), texts());
		screen().keyPressed(new KeyEvent(GLFW.GLFW_KEY_BACKSPACE, 0));
		// Of the three names, only Crafting Table contains ta, ignoring case.
		assertEquals(List.of("TA", "Crafting Table", "Inventory"), texts());
		screen().keyPressed(new KeyEvent(GLFW.GLFW_KEY_A, CONTROL));
		assertEquals(List.of("Search...", "Crafting Table", "Stick", "Torch", "Inventory"), texts());
		// With the mouse over the planks, the hotbar key 2 and the inventory key E only type.
		GuiGraphicsExtractor.Drawn planks = frame().drawn.stream().filter(d -> d.stack() != null && d.stack().getItem() == OAK_PLANKS).findFirst().orElseThrow();
		Minecraft.getInstance().gui.frame(planks.x(), planks.y());
		"2e".chars().forEach(c -> {
			// GLFW key codes for digits and letters equal their uppercase ASCII values, so this
			// presses 2 or E. It then types the character, as a keyboard would.
			screen().keyPressed(new KeyEvent(Character.toUpperCase(c), 0));
			screen().charTyped(new CharacterEvent(c));
		});
		assertEquals(List.of("2e", "Nothing to craft", "Inventory"), texts());
		// The planks are still in slot 0, so key 2 swapped nothing into the hotbar.
		assertEquals(OAK_PLANKS, world.player.getInventory().getItem(0).getItem());
		RecipeBrowserState.query("");
	}

	@Test
	void clickCraftsOnceAndShiftClickCraftsWhileTheItemsLast() {
		TestWorld world = new TestWorld(List.of(STICKS, CRAFTING_TABLE_RECIPE), new ItemStack(OAK_PLANKS, 10));
		world.useTable();
		// A plain click crafts once: two planks make four sticks, so the planks go from 10 to 8.
		click("Stick", 0);
		assertEquals(8, world.count(OAK_PLANKS));
		assertEquals(4, world.count(STICK));
		// Shift repeats while planks last: 8 / 4 per table = 2 tables, with no planks left.
		// Afterwards nothing is craftable, so the list below is empty.
		click("Crafting Table", SHIFT);
		assertEquals(0, world.count(OAK_PLANKS));
		assertEquals(2, world.count(CRAFTING_TABLE));
		// The list was sent again after the craft.
		assertEquals(0, RecipeBrowserState.size());
	}

	@Test
	void craftingIsRefusedOnceTheTableIsOutOfReachOrGone() {
		TestWorld world = new TestWorld(List.of(STICKS), new ItemStack(OAK_PLANKS, 6));
		world.useTable();
		// Nine blocks away along z, the craft is refused and the planks stay at 6. At z 2 the
		// craft works again.
		world.player.z = 9;
		click("Stick", 0);
		assertEquals(6, world.count(OAK_PLANKS));
		world.player.z = 2;
		click("Stick", 0);
		assertEquals(4, world.count(OAK_PLANKS));
		world.level.setBlock(TABLE, Blocks.AIR.defaultBlockState());
		click("Stick", 0);
		assertEquals(4, world.count(OAK_PLANKS));
	}

	@Test
	void shiftClickOnASlotMovesItBetweenMainInventoryAndHotbar() {
		TestWorld world = new TestWorld(List.of());
		Inventory inventory = world.player.getInventory();
		inventory.setItem(0, new ItemStack(COAL, 62));
		inventory.setItem(9, new ItemStack(COAL, 5));
		world.useTable();
		AbstractContainerMenu menu = world.player.containerMenu;
		// Here menu slot 0 is inventory slot 9. Its 5 coal fill slot 0 from 62 to 64 and put 3 in
		// slot 1. The returned stack still counts 5.
		assertEquals(5, menu.quickMoveStack(world.player, 0).getCount());
		assertEquals(List.of(64, 3, 0), List.of(inventory.getItem(0).getCount(), inventory.getItem(1).getCount(), inventory.getItem(9).getCount()));
		// Menu slot 27 is hotbar slot 0, and its 64 coal go to the emptied slot 9.
		menu.quickMoveStack(world.player, 27);
		assertEquals(List.of(0, 64), List.of(inventory.getItem(0).getCount(), inventory.getItem(9).getCount()));
	}

	@Test
	void inventoryAssignmentUsesStackCountsAndSkipsDamagedStacks() {
		CraftingRecipe table = (CraftingRecipe) CRAFTING_TABLE_RECIPE.value();
		TestWorld world = new TestWorld(List.of(), new ItemStack(COAL, 3), new ItemStack(OAK_PLANKS, 3));
		Inventory inventory = world.player.getInventory();
		// Add put the coal in slot 0 and the planks in slot 1. Three planks are one short of the
		// four the table needs.
		assertFalse(IngredientListMatcher.assign(table, inventory).matched());
		ItemStack damaged = new ItemStack(OAK_PLANKS, 1);
		damaged.setDamageValue(1);
		inventory.setItem(5, damaged);
		// The damaged plank in slot 5 is not counted.
		assertFalse(IngredientListMatcher.assign(table, inventory).matched());
		inventory.setItem(6, new ItemStack(OAK_PLANKS, 1));
		IngredientListMatcher.Assignment assignment = IngredientListMatcher.assign(table, inventory);
		assertTrue(assignment.matched());
		// Three planks come from slot 1 and one from slot 6. None come from the damaged slot 5.
		assertEquals(List.of(0, 3, 0, 0, 0, 0, 1), Arrays.stream(assignment.consumeBySlot()).limit(7).boxed().toList());
	}

	@Test
	void remaindersComeBackAndAResultWithNoRoomDrops() {
		TestWorld world = new TestWorld(List.of(CAKE_RECIPE), new ItemStack(MILK_BUCKET, 1), new ItemStack(SUGAR, 2), new ItemStack(EGG, 2), new ItemStack(WHEAT, 2));
		// Slots 0 to 3 hold the cake items, and coal fills the rest, so no slot is free.
		for (int slot = 4; slot < ListBasedCraftingMenu.SLOT_COUNT; slot++) world.player.getInventory().setItem(slot, new ItemStack(COAL, 64));
		world.useTable();
		ServerCraftingLogic.craft(world.player, new CraftRecipePayload(world.player.containerMenu.containerId, "minecraft:cake", true));
		// One milk bucket allows only one cake, even with the flag set. The bucket comes back into
		// the slot the milk left, so the cake has nowhere to go.
		assertEquals(List.of(1, 1, 1, 1, 0), List.of(world.count(BUCKET), world.count(SUGAR), world.count(EGG), world.count(WHEAT), world.count(CAKE)));
		assertEquals("[1 Cake]", world.player.dropped.toString());
	}

	@Test
	void serverFiltersByIdOrNameIgnoringCaseSortsAndSendsAtMost160() {
		List<RecipeHolder<?>> recipes = new ArrayList<>();
		// These are 170 recipes, x_000 to x_169, all named Stick. Each needs one coal and gives i
		// % 64 + 1 sticks.
		for (int i = 0; i < 170; i++) recipes.add(shapeless(String.format("x_%03d", i), new ItemStack(STICK, i % 64 + 1), COAL));
		TestWorld world = new TestWorld(recipes, new ItemStack(COAL, 1));
		ServerCraftingLogic.sendAvailable(world.player, new RequestRecipesPayload(1, "sTiCk"));
		// All 170 match Stick by name, ignoring case, and the answer stops at 160.
		assertEquals(160, RecipeBrowserState.size());
		// Equal names fall back to id order: x_000 to x_159.
		assertEquals(1, RecipeBrowserState.result(0).getCount());
		// x_159 gives 159 % 64 + 1 = 32 sticks.
		assertEquals(159 % 64 + 1, RecipeBrowserState.result(159).getCount());
		ServerCraftingLogic.sendAvailable(world.player, new RequestRecipesPayload(1, "X_16"));
		// By id, ignoring case, only x_160 to x_169 contain x_16; x_016 does not.
		assertEquals(10, RecipeBrowserState.size());
	}

	@Test
	void browserClampsItsScrollAndCapsItsQuery() {
		RecipeBrowserState.setVisibleRows(4);
		RecipeBrowserState.update(payload(10));
		// Ten rows with four visible cap the scroll at 10 - 4 = 6.
		RecipeBrowserState.scrollBy(100);
		assertEquals(6, RecipeBrowserState.scroll());
		RecipeBrowserState.update(payload(5));
		// Five rows pull the scroll back to 5 - 4 = 1.
		assertEquals(1, RecipeBrowserState.scroll());
		RecipeBrowserState.scrollBy(-100);
		assertEquals(0, RecipeBrowserState.scroll());
		for (int i = 0; i < 70; i++) RecipeBrowserState.append("q");
		assertEquals(64, RecipeBrowserState.query().length());
		RecipeBrowserState.query("");
	}

	@Test
	void aPayloadStringPastItsLimitIsRefused() {
		// This world launches the mod. An unregistered payload type also makes send throw
		// IllegalArgumentException, and the test would then pass for another reason.
		new TestWorld(List.of());
		assertThrows(IllegalArgumentException.class, () -> ClientPlayNetworking.send(new RequestRecipesPayload(1, "q".repeat(129))));
	}

	private static AvailableRecipesPayload payload(int rows) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < rows; i++) ids.add("minecraft:r" + i);
		return new AvailableRecipesPayload(-5, ids, Collections.nCopies(rows, new ItemStack(STICK, 1)), Collections.nCopies(rows, ""));
	}
}
