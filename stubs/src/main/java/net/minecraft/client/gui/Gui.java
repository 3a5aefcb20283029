// Stand-in for the client's GUI: the open screen, and frames drawn from it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class Gui {
	public AbstractContainerScreen<?> screen;

	public void setScreen(AbstractContainerScreen<?> screen) {
		this.screen = screen;
		Minecraft.Window window = Minecraft.getInstance().getWindow();
		// Unlike Minecraft's setScreen, the old screen gets no removed() call here.
		if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	/** host: draws one frame of the open screen with the mouse at x, y. */
	public GuiGraphicsExtractor frame(int mouseX, int mouseY) {
		Minecraft.Window window = Minecraft.getInstance().getWindow();
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		screen.extractRenderState(graphics, mouseX, mouseY, 0f);
		return graphics;
	}
}
