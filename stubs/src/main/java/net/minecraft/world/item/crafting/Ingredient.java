// Stand-in for Minecraft's ingredient: accepts a stack of any of its items.
package net.minecraft.world.item.crafting;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
	private final Set<Item> items;

	private Ingredient(Set<Item> items) {
		this.items = items;
	}

	public static Ingredient of(Item... items) {
		return new Ingredient(Set.of(items));
	}

	@Override
	public boolean test(ItemStack stack) {
		return !stack.isEmpty() && items.contains(stack.getItem());
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
