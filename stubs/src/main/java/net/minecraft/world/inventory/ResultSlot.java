// Stand-in for Minecraft's crafting result slot; taking the result uses up one item of each grid slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
	private final CraftingContainer craftSlots;

	public ResultSlot(CraftingContainer craftSlots, Container container, int index, int x, int y) {
		super(container, index, x, y);
		this.craftSlots = craftSlots;
	}

	protected void checkTakeAchievements(ItemStack stack) {}

	@Override
	public void onTake(Player player, ItemStack stack) {
		checkTakeAchievements(stack);
		int size = craftSlots.getContainerSize();
		for (int i = 0; i < size; i++) {
			if (!craftSlots.getItem(i).isEmpty()) craftSlots.removeItem(i, 1);
		}
	}
}
