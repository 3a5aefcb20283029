// Stand-in for Minecraft's container menu: numbered slots over containers.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
	private final MenuType<?> type;
	public final int containerId;
	public final List<Slot> slots = new ArrayList<>();
	private int stateId;

	protected AbstractContainerMenu(MenuType<?> type, int containerId) {
		this.type = type;
		this.containerId = containerId;
	}

	/** The table is still there and within 8 blocks of the player; always so without a level. */
	protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
		return access.level == null || access.level.getBlockState(access.pos).is(block)
				&& player.distanceToSqr(access.pos.x() + 0.5, access.pos.y() + 0.5, access.pos.z() + 0.5) <= 64.0;
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	public MenuType<?> getType() { return type; }
	public void slotsChanged(Container container) {}
	public void setRemoteSlot(int slot, ItemStack stack) {}
	/**
	 * Never wraps, unlike vanilla, which keeps the id below 32768.
	 */
	public int incrementStateId() { return ++stateId; }

	protected Slot addSlot(Slot slot) {
		slots.add(slot);
		return slot;
	}

	/** The 27 main slots (inventory 9 to 35), then the hotbar (0 to 8). */
	protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
		for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, 9 + i, x + i % 9 * 18, y + i / 9 * 18));
		for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, x + i * 18, y + 58));
	}

	/** Merges the stack into like stacks of slots start to end - 1, then into empty ones; true if any moved. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		int before = stack.getCount();
		for (int pass = 0; pass < 2; pass++) {
			for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
				Slot slot = slots.get(reverse ? end - 1 - n : start + n);
				ItemStack there = slot.getItem();
				if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
					int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
					there.grow(moved);
					stack.shrink(moved);
					slot.setChanged();
				} else if (pass == 1 && there.isEmpty()) {
					// Puts the whole rest into one empty slot, while vanilla first checks mayPlace
					// and fills only up to the slot's stack limit.
					slot.set(stack.split(stack.getCount()));
				}
			}
		}
		return stack.getCount() < before;
	}

	/** host: the server handling a click that picks up a slot's whole stack. */
	public ItemStack clicked(int index, Player player) {
		Slot slot = slots.get(index);
		ItemStack taken = slot.getItem();
		slot.set(ItemStack.EMPTY);
		slot.onTake(player, taken);
		return taken;
	}
}
