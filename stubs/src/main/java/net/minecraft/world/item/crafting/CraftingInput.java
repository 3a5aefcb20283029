// Stand-in for Minecraft's crafting input: a width by height grid of stacks.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput {
	public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of());
	private final int width;
	private final int height;
	private final List<ItemStack> items;

	private CraftingInput(int width, int height, List<ItemStack> items) {
		this.width = width;
		this.height = height;
		this.items = List.copyOf(items);
	}

	public static CraftingInput of(int width, int height, List<ItemStack> items) {
		return new CraftingInput(width, height, items);
	}

	public int width() { return width; }
	public int height() { return height; }
	public int size() { return items.size(); }
	public ItemStack getItem(int index) { return items.get(index); }
	public int ingredientCount() { return (int) items.stream().filter(s -> !s.isEmpty()).count(); }
}
