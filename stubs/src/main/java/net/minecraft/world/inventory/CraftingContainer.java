// Stand-in for Minecraft's crafting grid; every change tells its menu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class CraftingContainer implements Container {
	private final AbstractContainerMenu menu;
	private final int width;
	private final int height;
	private final NonNullList<ItemStack> items;

	public CraftingContainer(AbstractContainerMenu menu, int width, int height) {
		this.menu = menu;
		this.width = width;
		this.height = height;
		this.items = NonNullList.withSize(width * height, ItemStack.EMPTY);
	}

	public int getWidth() { return width; }
	public int getContainerSize() { return items.size(); }

	public CraftingInput asCraftInput() {
		return asPositionedCraftInput().input();
	}

	public CraftingInput.Positioned asPositionedCraftInput() {
		return CraftingInput.ofPositioned(width, height, items);
	}

	@Override public ItemStack getItem(int slot) { return items.get(slot); }

	@Override
	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
		menu.slotsChanged(this);
	}

	@Override public void setChanged() {}
}
