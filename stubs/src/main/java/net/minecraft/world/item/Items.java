// Stand-in for Minecraft's item list: the few items that the start and the tests craft with.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
	public static final Item OAK_PLANKS = register("oak_planks", "Oak Planks", 64, null);
	public static final Item STICK = register("stick", "Stick", 64, null);
	public static final Item CRAFTING_TABLE = register("crafting_table", "Crafting Table", 64, null);
	public static final Item COAL = register("coal", "Coal", 64, null);
	public static final Item TORCH = register("torch", "Torch", 64, null);
	public static final Item BUCKET = register("bucket", "Bucket", 16, null);
	public static final Item MILK_BUCKET = register("milk_bucket", "Milk Bucket", 1, BUCKET);
	public static final Item SUGAR = register("sugar", "Sugar", 64, null);
	public static final Item EGG = register("egg", "Egg", 16, null);
	public static final Item WHEAT = register("wheat", "Wheat", 64, null);
	public static final Item CAKE = register("cake", "Cake", 1, null);
	public static final Item SHEARS = register("shears", "Shears", 1, null);

	private Items() {}

	private static Item register(String path, String name, int maxStackSize, Item remainder) {
		return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(path), new Item(name, maxStackSize, remainder));
	}
}
