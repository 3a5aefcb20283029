/*
 * Builds the world each test starts from, plus helpers that read and drive the client screen. The
 * constructor launches the mod and makes a server level over a recipe manager holding the given
 * recipes. It places a crafting table at TABLE and a player two blocks from it along z at the same
 * height, then adds the given stacks. The static helpers draw a fresh frame and search its drawn
 * entries by text, to read them or to click them.
 */
package me.dranemex.listbasedcrafting;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import static net.minecraft.world.item.Items.*;

/** A server with recipes, a level with a crafting table, and a player beside it, joined to the client. */
final class TestWorld {
	static final BlockPos TABLE = new BlockPos(0, 64, 0);
	/**
	 * Shaped cells run row by row over width by height, so STICKS is a plank above a plank, giving
	 * four sticks.
	 */
	static final RecipeHolder<?> STICKS = shaped("stick", 1, 2, new ItemStack(STICK, 4), OAK_PLANKS, OAK_PLANKS);
	static final RecipeHolder<?> CRAFTING_TABLE_RECIPE = shaped("crafting_table", 2, 2, new ItemStack(CRAFTING_TABLE, 1), OAK_PLANKS, OAK_PLANKS, OAK_PLANKS, OAK_PLANKS);
	static final RecipeHolder<?> TORCHES = shaped("torch", 1, 2, new ItemStack(TORCH, 4), COAL, STICK);
	static final RecipeHolder<?> CAKE_RECIPE = shapeless("cake", new ItemStack(CAKE, 1), MILK_BUCKET, SUGAR, EGG, WHEAT);
	final ServerLevel level;
	final ServerPlayer player;

	TestWorld(List<RecipeHolder<?>> recipes, ItemStack... items) {
		// Only the first world in a process runs the entrypoints; later worlds reuse what those
		// registered.
		Loader.launch();
		level = new ServerLevel(new MinecraftServer(new RecipeManager(recipes)));
		level.setBlock(TABLE, Blocks.CRAFTING_TABLE.defaultBlockState());
		player = new ServerPlayer(level);
		// The player is level with the table and two blocks from it, within the reach that
		// crafting needs.
		player.y = 64;
		player.z = 2;
		// Into an empty inventory, the stacks go to slots 0, 1 and so on, in order, and the tests
		// rely on this.
		for (ItemStack stack : items) player.getInventory().add(stack);
	}

	static RecipeHolder<?> shaped(String id, int width, int height, ItemStack result, Item... cells) {
		// A null cell becomes an empty Optional, which marks a blank pattern cell.
		List<Optional<Ingredient>> ingredients = Arrays.stream(cells).map(item -> Optional.ofNullable(item).map(Ingredient::of)).toList();
		return new RecipeHolder<>(new ResourceKey<>(Identifier.withDefaultNamespace(id)), new ShapedRecipe(new ShapedRecipePattern(width, height, ingredients), result));
	}

	static RecipeHolder<?> shapeless(String id, ItemStack result, Item... items) {
		return new RecipeHolder<>(new ResourceKey<>(Identifier.withDefaultNamespace(id)), new ShapelessRecipe(Arrays.stream(items).map(Ingredient::of).toList(), result));
	}

	AbstractContainerScreen<?> useTable() {
		// Uses the table with an empty hand, as a right-click would.
		level.getBlockState(TABLE).useWithoutItem(level, player, new BlockHitResult(TABLE));
		return screen();
	}

	static AbstractContainerScreen<?> screen() {
		return Minecraft.getInstance().gui.screen;
	}

	static GuiGraphicsExtractor frame() {
		// Draws a new frame with the mouse at 0, 0 and returns what was drawn.
		return Minecraft.getInstance().gui.frame(0, 0);
	}

	static List<String> texts() {
		// Entries with no text, such as item stacks, are dropped.
		return frame().drawn.stream().map(GuiGraphicsExtractor.Drawn::text).filter(t -> t != null).toList();
	}

	/** Clicks where the text was drawn, with GLFW modifier bits. */
	static void click(String text, int modifiers) {
		// Takes the first entry with exactly that text. If none was drawn, orElseThrow fails the
		// test.
		GuiGraphicsExtractor.Drawn at = frame().drawn.stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow();
		// Button 0 is the left button.
		screen().mouseClicked(new MouseButtonEvent(at.x(), at.y(), 0, modifiers), false);
	}

	int count(Item item) {
		int n = 0;
		// Sums the counts of the item over the first SLOT_COUNT inventory slots only.
		for (int slot = 0; slot < ListBasedCraftingMenu.SLOT_COUNT; slot++) if (player.getInventory().getItem(slot).getItem() == item) n += player.getInventory().getItem(slot).getCount();
		return n;
	}
}
