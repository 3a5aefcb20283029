// Stand-in for Minecraft's container: numbered stack slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	void setChanged();

	/**
	 * The game's Container leaves removeItem abstract.
	 */
	default ItemStack removeItem(int slot, int count) {
		ItemStack taken = getItem(slot).split(count);
		setItem(slot, getItem(slot).isEmpty() ? ItemStack.EMPTY : getItem(slot));
		return taken;
	}
}
