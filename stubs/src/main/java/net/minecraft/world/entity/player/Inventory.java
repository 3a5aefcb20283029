// Stand-in for Minecraft's player inventory: 9 hotbar and 27 main slots, then 4 armour and an offhand slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	private final NonNullList<ItemStack> items = NonNullList.withSize(41, ItemStack.EMPTY);

	public static boolean isUsableForCrafting(ItemStack stack) {
		// Minecraft also rejects enchanted and renamed stacks; only damage is checked here.
		return !stack.isDamaged();
	}

	public int getContainerSize() { return items.size(); }
	@Override public ItemStack getItem(int slot) { return items.get(slot); }
	@Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
	@Override public void setChanged() {}

	/** Merges into like stacks, then fills empty slots; false when some of the stack is left over. */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
			ItemStack there = items.get(slot);
			if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
				int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
				there.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
			if (items.get(slot).isEmpty()) items.set(slot, stack.split(stack.getMaxStackSize()));
		}
		return stack.isEmpty();
	}
}
