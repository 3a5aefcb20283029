/*
 * Holds the client's single recipe list, search query and scroll position in static fields shared
 * by the screen and the network receiver. The lists are replaced as a whole from each
 * AvailableRecipesPayload. requestIfNeeded sends a RequestRecipesPayload when the container or
 * query has changed or 500 ms have passed, and craft sends the id of the chosen row. Query edits,
 * crafts and container changes reset the sent markers so the next requestIfNeeded call sends at
 * once.
 */
package me.dranemex.listbasedcrafting.client;

import java.util.List;

import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;
import me.dranemex.listbasedcrafting.network.CraftRecipePayload;
import me.dranemex.listbasedcrafting.network.RequestRecipesPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.world.item.ItemStack;

public final class RecipeBrowserState {
    /**
     * Starts at -999, so the first ensureContainer call with any other id clears and resets the
     * state.
     */
    private static int containerId = -999;
    private static List<String> ids = List.of();
    private static List<ItemStack> results = List.of();
    private static List<String> subtitles = List.of();
    private static String query = "";
    private static int scroll = 0;
    private static int visibleRows = 4;
    private static long lastRequest = 0L;
    /**
     * "~" differs from the initial empty query, so the first requestIfNeeded call counts the query
     * as changed.
     */
    private static String lastSentQuery = "~";
    private static int lastSentContainer = -999;

    private RecipeBrowserState() {
    }

    public static void setVisibleRows(int rows) {
        visibleRows = Math.max(1, rows);
        clampScroll();
    }

    public static void update(AvailableRecipesPayload payload) {
        containerId = payload.containerId();
        // List.copyOf takes immutable copies, so later changes to the payload's lists do not reach
        // the browser.
        ids = List.copyOf(payload.ids());
        results = List.copyOf(payload.results());
        subtitles = List.copyOf(payload.subtitles());
        clampScroll();
    }

    public static void ensureContainer(int containerId) {
        if (containerId != RecipeBrowserState.containerId) {
            RecipeBrowserState.containerId = containerId;
            ids = List.of();
            results = List.of();
            subtitles = List.of();
            scroll = 0;
            lastRequest = 0L;
            lastSentContainer = -999;
            lastSentQuery = "~";
        }
    }

    public static void requestIfNeeded(int containerId) {
        long now = System.currentTimeMillis();
        // Even when nothing changes, a new request is sent once more than 500 ms have passed: with
        // the last send at 1000 ms, a call at 1400 ms sends nothing and one at 1501 ms sends.
        if (containerId != lastSentContainer || !query.equals(lastSentQuery) || now - lastRequest > 500L) {
            lastRequest = now;
            lastSentContainer = containerId;
            lastSentQuery = query;
            ClientPlayNetworking.send(new RequestRecipesPayload(containerId, query));
        }
    }

    public static int size() { return ids.size(); }
    public static int scroll() { return scroll; }
    public static ItemStack result(int index) { return results.get(index); }
    public static String subtitle(int index) { return subtitles.get(index); }
    public static String query() { return query; }

    public static void scrollBy(int delta) {
        scroll += delta;
        clampScroll();
    }

    public static void query(String value) {
        // A null value becomes the empty query. Any edit returns to the top of the list and clears
        // the markers so the filtered list is requested on the next frame.
        query = value == null ? "" : value;
        scroll = 0;
        lastSentContainer = -999;
        lastRequest = 0L;
    }

    public static void backspace() {
        if (!query.isEmpty()) query(query.substring(0, query.length() - 1));
    }

    public static void append(String text) {
        if (text == null || text.isEmpty()) return;
        // The query is capped at 64 characters. Typing past that is ignored, and a longer text is
        // cut at the cap.
        if (query.length() >= 64) return;
        // For example, a 60-character query plus 10 typed characters makes 70, which is cut to 64.
        query((query + text).substring(0, Math.min(64, query.length() + text.length())));
    }

    public static void craft(int containerId, int rowIndex, boolean quickMove) {
        // Indices outside the current list are ignored without sending anything.
        if (rowIndex < 0 || rowIndex >= ids.size()) return;
        ClientPlayNetworking.send(new CraftRecipePayload(containerId, ids.get(rowIndex), quickMove));
        // After a craft the next frame asks again, since the list of available recipes may have
        // changed.
        lastSentContainer = -999;
        lastRequest = 0L;
    }

    private static void clampScroll() {
        // For example, 10 ids with 4 visible rows allow a scroll of up to 6. With fewer ids than
        // rows the limit is 0.
        int maxScroll = Math.max(0, ids.size() - visibleRows);
        if (scroll < 0) scroll = 0;
        if (scroll > maxScroll) scroll = maxScroll;
    }
}
