/*
 * Draws a crafting-style screen with a searchable, scrollable list of recipe results at the top,
 * taken from RecipeBrowserState, and the vanilla player inventory texture below it. On each frame
 * drawBrowser passes the row count to the state, resets the state when the container id changes
 * and lets it send a recipe request, then draws the search box, rows and scrollbar from the
 * state's lists. Input inside the top panel is turned into state calls: a left click on a row
 * sends a craft for that index, the wheel moves the scroll, and typed characters edit the query.
 * Mouse events outside the panel go to the default container handling.
 */
package me.dranemex.listbasedcrafting.client;

import me.dranemex.listbasedcrafting.ListBasedCraftingMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class ListBasedCraftingScreen extends AbstractContainerScreen<ListBasedCraftingMenu> {
    private static final Identifier CRAFTING_TABLE_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/crafting_table.png");

    private static final int WIDTH = 176;
    private static final int PANEL_H = ListBasedCraftingMenu.PANEL_HEIGHT;
    private static final int TOTAL_H = 208;
    private static final int SEARCH_X = 8;
    private static final int SEARCH_Y = 8;
    private static final int SEARCH_W = 160;
    private static final int SEARCH_H = 18;
    private static final int LIST_X = 8;
    private static final int LIST_Y = 32;
    private static final int ROW_H = 18;
    /**
     * Four rows of 18 pixels give a 72-pixel list starting at LIST_Y 32, so rows cover y 32 to 104
     * inside the panel.
     */
    private static final int VISIBLE_ROWS = 4;

    private static final int MOD_SHIFT = GLFW.GLFW_MOD_SHIFT;
    private static final int MOD_CONTROL = GLFW.GLFW_MOD_CONTROL;

    public ListBasedCraftingScreen(ListBasedCraftingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title, WIDTH, TOTAL_H);
        this.titleLabelY = -10_000;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 114;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // The panel is drawn after the default background call, so it covers whatever that call
        // draws in the same area.
        super.extractBackground(g, mouseX, mouseY, partialTick);
        int x = leftPos;
        int y = topPos;
        drawUnifiedVanillaPanel(g, x, y, WIDTH, TOTAL_H);
        // Copies a 172 by 94 strip (WIDTH - 4) of the 256x256 crafting table texture, from u 2 and
        // v INVENTORY_TEXTURE_TOP, to just below the panel and inside its 2-pixel border, so the
        // vanilla inventory slot art appears under the list.
        g.blit(RenderPipelines.GUI_TEXTURED, CRAFTING_TABLE_LOCATION, x + 2, y + PANEL_H, 2f, ListBasedCraftingMenu.INVENTORY_TEXTURE_TOP, WIDTH - 4, 94, 256, 256);
    }

    @Override
    public void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // The browser is drawn first, so anything the default contents pass draws lands on top of
        // the list.
        drawBrowser(g, mouseX, mouseY);
        super.extractContents(g, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Only the inventory label is drawn; the title is moved off screen.
        Minecraft mc = Minecraft.getInstance();
        g.text(mc.font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    private void drawBrowser(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // The browser keys its state and requests by the menu's own container id.
        int containerId = getMenu().containerId;
        // ensureContainer must run before requestIfNeeded: a new id sets the sent-container marker
        // to -999, so the first frame for a new menu always sends a request.
        RecipeBrowserState.setVisibleRows(VISIBLE_ROWS);
        RecipeBrowserState.ensureContainer(containerId);
        RecipeBrowserState.requestIfNeeded(containerId);

        Font font = Minecraft.getInstance().font;
        int x = leftPos;
        int y = topPos;

        g.fill(x + SEARCH_X, y + SEARCH_Y, x + SEARCH_X + SEARCH_W, y + SEARCH_Y + SEARCH_H, 0xFF202020);
        g.outline(x + SEARCH_X, y + SEARCH_Y, SEARCH_W, SEARCH_H, 0xFF8A8A8A);

        String query = RecipeBrowserState.query();
        // An empty query shows the translated placeholder in grey instead of the text.
        String display = query.isEmpty() ? Component.translatable("text.listbasedcrafting.search").getString() : query;
        // Text wider than 148 pixels loses characters from the front until it fits in 142, so the
        // end of the query next to the caret stays visible.
        if (font.width(display) > SEARCH_W - 12) display = trimLeft(font, display, SEARCH_W - 18);
        g.text(font, display, x + SEARCH_X + 6, y + SEARCH_Y + 5, query.isEmpty() ? 0xFF9A9A9A : 0xFFFFFFFF, false);

        // The caret blinks every 500 ms: at 1250 ms, 1250 / 500 = 2 is even and the caret shows;
        // at 1600 ms the result is 3 and it hides. It is only drawn when there is a query.
        if (!query.isEmpty() && ((System.currentTimeMillis() / 500L) % 2L) == 0L) {
            int cx = x + SEARCH_X + 6 + font.width(display);
            g.fill(cx + 1, y + SEARCH_Y + 4, cx + 2, y + SEARCH_Y + 14, 0xFFFFFFFF);
        }

        // With no results, the "none" text is shown and the rows and scrollbar are skipped.
        if (RecipeBrowserState.size() == 0) {
            g.centeredText(font, Component.translatable("text.listbasedcrafting.none"), x + WIDTH / 2, y + LIST_Y + 30, 0xFF606060);
            return;
        }

        // For example, 6 results with scroll 2 give min(4, 4) = 4 rows, showing indices 2 to 5.
        // clampScroll keeps scroll at or below size minus visible rows, so the index stays in
        // range.
        int rowsToDraw = Math.min(RecipeBrowserState.size() - RecipeBrowserState.scroll(), VISIBLE_ROWS);
        for (int row = 0; row < rowsToDraw; row++) {
            int recipeIndex = RecipeBrowserState.scroll() + row;
            int rowX = x + LIST_X;
            int rowY = y + LIST_Y + row * ROW_H;
            boolean hovered = mouseX >= rowX && mouseX < rowX + SEARCH_W && mouseY >= rowY && mouseY < rowY + ROW_H;
            if (hovered) g.fill(rowX, rowY, rowX + SEARCH_W, rowY + ROW_H, 0x55FFFFFF);

            ItemStack result = RecipeBrowserState.result(recipeIndex);
            g.item(result, rowX, rowY + 1);
            String label = result.getHoverName().getString();
            int availableW = SEARCH_W - 24;
            // Labels wider than 136 pixels are cut to fit 130 pixels (never less than 20) and an
            // ellipsis is added.
            if (font.width(label) > availableW) label = trim(font, label, Math.max(20, availableW - 6)) + "…";
            g.text(font, label, rowX + 24, rowY + 5, 0xFF303030, false);
        }

        if (RecipeBrowserState.size() > VISIBLE_ROWS) {
            int barX = x + WIDTH - 6;
            int barY = y + LIST_Y;
            int barH = VISIBLE_ROWS * ROW_H;
            int maxScroll = Math.max(1, RecipeBrowserState.size() - VISIBLE_ROWS);
            // For example, with 8 results: barH 72, thumbH max(12, 72 * 4 / 8) = 36, maxScroll 4;
            // at scroll 2, thumbY = barY + 36 * 2 / 4 = barY + 18.
            int thumbH = Math.max(12, barH * VISIBLE_ROWS / RecipeBrowserState.size());
            int thumbY = barY + (barH - thumbH) * RecipeBrowserState.scroll() / maxScroll;
            g.fill(barX, barY, barX + 2, barY + barH, 0x33000000);
            g.fill(barX, thumbY, barX + 2, thumbY + thumbH, 0xFF707070);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int x = leftPos;
        int y = topPos;
        // Clicks below or beside the top panel, such as on inventory slots, use the default
        // container handling.
        if (mouseX < x || mouseX >= x + WIDTH || mouseY < y || mouseY >= y + PANEL_H) {
            return super.mouseClicked(event, doubleClick);
        }

        int listX = x + LIST_X;
        int listY = y + LIST_Y;
        if (event.button() == 0 && mouseX >= listX && mouseX < listX + SEARCH_W && mouseY >= listY && mouseY < listY + VISIBLE_ROWS * ROW_H) {
            // The row comes from truncating the offset: 40 pixels below the list top gives 40 / 18
            // = row 2.
            int row = (int) ((mouseY - listY) / ROW_H);
            int index = RecipeBrowserState.scroll() + row;
            if (index >= 0 && index < RecipeBrowserState.size()) {
                boolean quickMove = (event.modifiers() & MOD_SHIFT) != 0;
                RecipeBrowserState.craft(getMenu().containerId, index, quickMove);
            }
            return true;
        }
        // Other clicks inside the panel are consumed, including right clicks and clicks on the
        // search box, so the default handling never sees them.
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int x = leftPos;
        int y = topPos;
        if (mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + PANEL_H) {
            // Scrolling the wheel down (negative scrollY) moves one row toward later entries.
            // clampScroll stops it at either end.
            RecipeBrowserState.scrollBy(scrollY < 0 ? 1 : -1);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        // Backspace, Ctrl+A and the keys that type into the search are consumed here, so the default
        // key handling never sees them: the inventory and hotbar keys only type.
        if (key == GLFW.GLFW_KEY_BACKSPACE) {
            RecipeBrowserState.backspace();
            return true;
        }
        if ((event.modifiers() & MOD_CONTROL) != 0 && key == GLFW.GLFW_KEY_A) {
            RecipeBrowserState.query("");
            return true;
        }
        // Escape, the arrow keys and the function keys have GLFW codes above this range, so they
        // still reach the default handling. Text itself comes in through charTyped.
        if (key >= GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_WORLD_2) return true;
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Only characters allowed in chat are added to the query. Any other character goes to the
        // default handling.
        if (event.isAllowedChatCharacter()) {
            RecipeBrowserState.append(event.codepointAsString());
            return true;
        }
        return super.charTyped(event);
    }

    /**
     * Draws a bevelled box: a light grey fill, a dark one-pixel outer border, a white inner
     * highlight on the top and left, and a grey inner shadow on the bottom and right.
     */
    private static void drawUnifiedVanillaPanel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xFFC6C6C6);
        g.verticalLine(x, y, y + h - 1, 0xFF555555);
        g.verticalLine(x + w - 1, y, y + h - 1, 0xFF555555);
        g.horizontalLine(x, x + w - 1, y, 0xFF555555);
        g.horizontalLine(x, x + w - 1, y + h - 1, 0xFF555555);
        g.verticalLine(x + 1, y + 1, y + h - 2, 0xFFFFFFFF);
        g.horizontalLine(x + 1, x + w - 2, y + 1, 0xFFFFFFFF);
        g.verticalLine(x + w - 2, y + 1, y + h - 2, 0xFF8B8B8B);
        g.horizontalLine(x + 1, x + w - 2, y + h - 2, 0xFF8B8B8B);
    }

    /**
     * Removes characters from the end until the text fits. It returns an empty string if no prefix
     * is narrow enough.
     */
    private static String trim(Font font, String text, int maxWidth) {
        while (!text.isEmpty() && font.width(text) > maxWidth) text = text.substring(0, text.length() - 1);
        return text;
    }

    /**
     * Like trim, but removes characters from the start, so the end of the text is kept.
     */
    private static String trimLeft(Font font, String text, int maxWidth) {
        while (!text.isEmpty() && font.width(text) > maxWidth) text = text.substring(1);
        return text;
    }
}
