// Stand-in for Minecraft's inventory menu: result slot 0, the 2x2 grid in 1 to 4, then the inventory.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	private final CraftingContainer craftSlots = new CraftingContainer(this, 2, 2);
	private final ResultContainer resultSlots = new ResultContainer();
	private final Player owner;

	public InventoryMenu(Inventory inventory, Player owner) {
		super(null, 0);
		this.owner = owner;
		addSlot(new ResultSlot(craftSlots, resultSlots, 0, 154, 28));
		for (int i = 0; i < 4; i++) addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
		// Armor and offhand slots are left out, so inventory starts at slot 5, not 9 as in
		// Minecraft.
		addStandardInventorySlots(inventory, 8, 84);
	}

	@Override
	public void slotsChanged(Container container) {
		if (owner.level() instanceof ServerLevel level) CraftingMenu.slotChangedCraftingGrid(this, level, owner, craftSlots, resultSlots, null);
	}

	@Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
	@Override public boolean stillValid(Player player) { return true; }
}
