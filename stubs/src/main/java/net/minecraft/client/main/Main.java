// Stand-in for the game's start: launches the mod, lets a player use a crafting table and prints one frame of the screen.
package net.minecraft.client.main;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public final class Main {
	/**
	 * The arguments are ignored, unlike the game's Main, which parses them.
	 */
	public static void main(String[] args) {
		Loader.launch();
		// The game loads recipes from data packs; here a fixed list of four shaped recipes is
		// used.
		ServerLevel level = new ServerLevel(new MinecraftServer(new RecipeManager(List.of(
				shaped("stick", 1, 2, new ItemStack(Items.STICK, 4), Items.OAK_PLANKS, Items.OAK_PLANKS),
				shaped("torch", 1, 2, new ItemStack(Items.TORCH, 4), Items.COAL, Items.STICK),
				shaped("crafting_table", 2, 2, new ItemStack(Items.CRAFTING_TABLE, 1), Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS),
				shaped("cake", 3, 1, new ItemStack(Items.CAKE, 1), Items.MILK_BUCKET, Items.SUGAR, Items.EGG)))));
		BlockPos table = new BlockPos(0, 64, 0);
		level.setBlock(table, Blocks.CRAFTING_TABLE.defaultBlockState());
		ServerPlayer player = new ServerPlayer(level);
		player.y = 64;
		player.z = 2;
		player.getInventory().add(new ItemStack(Items.OAK_PLANKS, 4));
		player.getInventory().add(new ItemStack(Items.COAL, 1));
		player.getInventory().add(new ItemStack(Items.STICK, 1));
		level.getBlockState(table).useWithoutItem(level, player, new BlockHitResult(table));

		System.out.println("Opened " + Minecraft.getInstance().gui.screen.getClass().getSimpleName());
		GuiGraphicsExtractor frame = Minecraft.getInstance().gui.frame(0, 0);
		for (GuiGraphicsExtractor.Drawn drawn : frame.drawn) {
			System.out.println((drawn.text() != null ? "text " + drawn.text() : "item " + drawn.stack()) + " at " + drawn.x() + "," + drawn.y());
		}
	}

	private static RecipeHolder<?> shaped(String id, int width, int height, ItemStack result, Item... cells) {
		List<Optional<Ingredient>> ingredients = Arrays.stream(cells).map(item -> Optional.of(Ingredient.of(item))).toList();
		return new RecipeHolder<>(new ResourceKey<>(Identifier.withDefaultNamespace(id)), new ShapedRecipe(new ShapedRecipePattern(width, height, ingredients), result));
	}
}
