// Stand-in for Minecraft's container screen: a background, the slots' items, the labels, and the inventory and hotbar keys.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
	private final T menu;
	private final Inventory inventory;
	private Slot hoveredSlot;
	protected final Component title;
	protected final Component playerInventoryTitle = Component.translatable("container.inventory");
	protected final int imageWidth;
	protected final int imageHeight;
	protected int leftPos;
	protected int topPos;
	protected int titleLabelX = 8;
	protected int titleLabelY = 6;
	protected int inventoryLabelX = 8;
	protected int inventoryLabelY;

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
		this.menu = menu;
		this.inventory = inventory;
		this.title = title;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.inventoryLabelY = imageHeight - 94;
	}

	public T getMenu() { return menu; }

	/** Centres the screen in the GUI. */
	public void init(int width, int height) {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		extractBackground(g, mouseX, mouseY, partialTick);
		extractContents(g, mouseX, mouseY, partialTick);
		extractLabels(g, mouseX, mouseY);
	}

	public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {}

	public void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		hoveredSlot = null;
		for (Slot slot : menu.slots) {
			if (mouseX >= leftPos + slot.x && mouseX < leftPos + slot.x + 16 && mouseY >= topPos + slot.y && mouseY < topPos + slot.y + 16) hoveredSlot = slot;
			if (slot.hasItem()) g.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
		}
	}

	/**
	 * Labels are recorded relative to the screen's corner, with no leftPos and topPos offset; the
	 * game shifts the pose by those before drawing labels.
	 */
	protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
		g.text(Minecraft.getInstance().font, title, titleLabelX, titleLabelY, 0x404040, false);
		g.text(Minecraft.getInstance().font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
	}

	/** Slot clicks are not stood in. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

	/** The inventory key (E) closes the screen; keys 1 to 9 swap the hovered slot with that hotbar slot. */
	public boolean keyPressed(KeyEvent event) {
		if (event.key() == 'E') {
			Minecraft.getInstance().gui.setScreen(null);
			return true;
		}
		if (hoveredSlot == null || event.key() < '1' || event.key() > '9') return false;
		// Key 3 (GLFW code 51) picks hotbar index 2; the game sends this swap to the server as a
		// slot click instead of setting the stacks here.
		ItemStack hotbar = inventory.getItem(event.key() - '1');
		inventory.setItem(event.key() - '1', hoveredSlot.getItem());
		hoveredSlot.set(hotbar);
		return true;
	}

	public boolean charTyped(CharacterEvent event) { return false; }
}
