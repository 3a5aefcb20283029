// Stand-in for Minecraft's crafting input: a width by height grid of stacks, trimmed to its filled slots.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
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

	/** The input trimmed to the box of its filled slots, with where that box starts in the grid. */
	public record Positioned(CraftingInput input, int left, int top) {}

	public static CraftingInput of(int width, int height, List<ItemStack> items) {
		return ofPositioned(width, height, items).input();
	}

	public static Positioned ofPositioned(int width, int height, List<ItemStack> items) {
		int left = width, top = height, right = -1, bottom = -1;
		for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) {
			left = Math.min(left, i % width);
			right = Math.max(right, i % width);
			top = Math.min(top, i / width);
			bottom = Math.max(bottom, i / width);
		}
		if (right < 0) return new Positioned(EMPTY, 0, 0);
		List<ItemStack> box = new ArrayList<>();
		for (int row = top; row <= bottom; row++) box.addAll(items.subList(row * width + left, row * width + right + 1));
		return new Positioned(new CraftingInput(right - left + 1, bottom - top + 1, box), left, top);
	}

	public int width() { return width; }
	public int height() { return height; }
	public int size() { return items.size(); }
	public ItemStack getItem(int index) { return items.get(index); }
	public int ingredientCount() { return (int) items.stream().filter(s -> !s.isEmpty()).count(); }
}
