// Stand-in for Minecraft's GUI drawing: renders nothing, records the text and item stacks drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
	public record Drawn(String text, ItemStack stack, int x, int y) {}

	private final int width;
	private final int height;
	public final List<Drawn> drawn = new ArrayList<>();

	public GuiGraphicsExtractor(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int guiWidth() { return width; }
	public int guiHeight() { return height; }
	public void text(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add(new Drawn(text, null, x, y)); }
	public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
	public void centeredText(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x - font.width(text.getString()) / 2, y, color, false); }
	public void item(ItemStack stack, int x, int y) { drawn.add(new Drawn(null, stack, x, y)); }
	/**
	 * Stack counts and durability bars are not recorded here, though the game's version draws them
	 * over the item.
	 */
	public void itemDecorations(Font font, ItemStack stack, int x, int y) {}
	public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
	public void fill(int x1, int y1, int x2, int y2, int color) {}
	public void outline(int x, int y, int width, int height, int color) {}
	public void horizontalLine(int x1, int x2, int y, int color) {}
	public void verticalLine(int x, int y1, int y2, int color) {}
}
