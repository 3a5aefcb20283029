/*
 * Server and client menu for the list-based crafting screen, holding only the 36 player inventory
 * slots. Menu indices 0 to 26 are the main inventory and 27 to 35 the hotbar, and quickMoveStack
 * relies on this split to shift-click between the two groups. Validity is checked against a
 * crafting table through the stored level access.
 */
package me.dranemex.listbasedcrafting;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/**
 * A crafting-table menu that holds only the player's 36 inventory slots, laid out below a
 * recipe panel of {@link #PANEL_HEIGHT} pixels.
 */
public class ListBasedCraftingMenu extends AbstractContainerMenu {
	public static final int PANEL_HEIGHT = 112;
	public static final int GAP = 0;

	public static final int INVENTORY_TOP = PANEL_HEIGHT + GAP;
	public static final int INVENTORY_TEXTURE_TOP = 70;
	public static final int INVENTORY_BACKGROUND_HEIGHT = 96;
	public static final int INVENTORY_SLOT_X = 8;
	/**
	 * 126 pixels: the 112-pixel panel, the 0 gap and 14 more.
	 */
	public static final int INVENTORY_SLOT_Y = INVENTORY_TOP + 14;
	public static final int MAIN_SLOT_COUNT = 27;
	public static final int HOTBAR_SLOT_COUNT = 9;
	/**
	 * IngredientListMatcher also scans Inventory slots from 0 up to this count when it looks for
	 * ingredients.
	 */
	public static final int SLOT_COUNT = MAIN_SLOT_COUNT + HOTBAR_SLOT_COUNT;

	private final ContainerLevelAccess access;

	public ListBasedCraftingMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, ContainerLevelAccess.NULL);
	}

	public ListBasedCraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(ListBasedCrafting.MENU_TYPE, containerId);
		this.access = access;

		// Vanilla inventory ordering is required by the screen layout and shift-click handling.
		addStandardInventorySlots(inventory, INVENTORY_SLOT_X, INVENTORY_SLOT_Y);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		if (index < 0 || index >= this.slots.size()) {
			return ItemStack.EMPTY;
		}

		Slot slot = this.slots.get(index);
		if (slot == null || !slot.hasItem()) {
			return ItemStack.EMPTY;
		}

		ItemStack item = slot.getItem();
		// The copy is taken before the move, so the caller gets the stack as it was; an empty
		// return tells the caller that nothing moved.
		ItemStack stack = item.copy();

		if (index < MAIN_SLOT_COUNT) {
			if (!this.moveItemStackTo(item, MAIN_SLOT_COUNT, SLOT_COUNT, false)) {
				return ItemStack.EMPTY;
			}
		} else if (index < SLOT_COUNT) {
			if (!this.moveItemStackTo(item, 0, MAIN_SLOT_COUNT, false)) {
				return ItemStack.EMPTY;
			}
		} else {
			return ItemStack.EMPTY;
		}

		// A fully moved stack clears the slot, while a partial move only marks it changed.
		if (item.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return stack;
	}

	@Override
	public boolean stillValid(Player player) {
		return AbstractContainerMenu.stillValid(this.access, player, Blocks.CRAFTING_TABLE);
	}
}
