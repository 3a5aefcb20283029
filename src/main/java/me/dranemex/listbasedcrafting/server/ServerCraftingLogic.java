/*
 * Server handlers for the list-based crafting requests. sendAvailable scans crafting-type recipes,
 * keeps those that IngredientListMatcher can assign from the player's inventory and whose result
 * is non-empty and enabled, then filters, sorts and caps them. It replies with the request's
 * container id. craft checks the open menu, finds the recipe by id and repeats assign, assemble,
 * consume and give up to the requested count. It then resends the unfiltered list.
 */
package me.dranemex.listbasedcrafting.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.dranemex.listbasedcrafting.IngredientListMatcher;
import me.dranemex.listbasedcrafting.ListBasedCraftingMenu;
import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;
import me.dranemex.listbasedcrafting.network.CraftRecipePayload;
import me.dranemex.listbasedcrafting.network.RequestRecipesPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

public final class ServerCraftingLogic {
    /**
     * Upper bound on entries in one AvailableRecipesPayload; sorted entries past it are dropped.
     */
    private static final int MAX_RESULTS = 160;

    private ServerCraftingLogic() {
    }

    public static void sendAvailable(ServerPlayer player, RequestRecipesPayload payload) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        Available available = available(player, level, payload.query());
        ServerPlayNetworking.send(
                player,
                new AvailableRecipesPayload(payload.containerId(), available.ids, available.results, available.subtitles)
        );
    }

    public static void craft(ServerPlayer player, CraftRecipePayload payload) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        // A mismatched container id, or a menu the player can no longer use, ends the request with
        // no reply.
        if (!hasOpenMenu(player, payload.containerId())) {
            return;
        }

        RecipeHolder<CraftingRecipe> holder = findRecipe(level, payload.recipeId());
        if (holder == null) {
            return;
        }

        // craftMax means up to 64 crafts, otherwise one; the loop may stop sooner.
        int limit = payload.craftMax() ? 64 : 1;
        for (int crafted = 0; crafted < limit; crafted++) {
            // Assignment is redone against the current inventory on each pass, because the
            // previous pass consumed items. The first pass that cannot match, or yields an empty
            // or disabled result, ends the loop.
            IngredientListMatcher.Assignment assignment = IngredientListMatcher.assign(holder.value(), player.getInventory());
            if (!assignment.matched()) {
                break;
            }

            CraftingInput input = IngredientListMatcher.virtualInput(holder.value(), player.getInventory());
            ItemStack result = holder.value().assemble(input);
            if (result.isEmpty() || !result.isItemEnabled(level.enabledFeatures())) {
                break;
            }

            IngredientListMatcher.consume(player, holder.value());
            // The result is copied each pass because add can change the count of the stack it is
            // given; what add cannot place is dropped.
            ItemStack give = result.copy();
            if (!player.getInventory().add(give)) {
                player.drop(give, false);
            }
        }

        // Sends the list again with an empty query, so the client sees what the consumed
        // ingredients still allow.
        sendAvailable(player, new RequestRecipesPayload(payload.containerId(), ""));
    }

    private static boolean hasOpenMenu(ServerPlayer player, int containerId) {
        return player.containerMenu instanceof ListBasedCraftingMenu menu
                && menu.containerId == containerId
                && menu.stillValid(player);
    }

    @SuppressWarnings("unchecked")
    private static RecipeHolder<CraftingRecipe> findRecipe(ServerLevel level, String id) {
        // Linear scan on the full identifier string. A holder with a matching id but a
        // non-crafting recipe is skipped, and null means no match.
        for (RecipeHolder<?> raw : level.getServer().getRecipeManager().getRecipes()) {
            if (!raw.id().identifier().toString().equals(id)) {
                continue;
            }
            if (!(raw.value() instanceof CraftingRecipe recipe) || recipe.getType() != RecipeType.CRAFTING) {
                continue;
            }
            return (RecipeHolder<CraftingRecipe>) raw;
        }

        return null;
    }

    private static Available available(ServerPlayer player, ServerLevel level, String query) {
        // Example: a null query becomes "", and " Stick " becomes "stick". An empty query keeps
        // every craftable recipe.
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        RecipeManager manager = level.getServer().getRecipeManager();
        List<Entry> entries = new ArrayList<>();

        for (RecipeHolder<?> raw : manager.getRecipes()) {
            if (!(raw.value() instanceof CraftingRecipe recipe)
                    || recipe.getType() != RecipeType.CRAFTING
                    || IngredientListMatcher.ingredientsOf(recipe) == null) {
                continue;
            }

            IngredientListMatcher.Assignment assignment = IngredientListMatcher.assign(recipe, player.getInventory());
            if (!assignment.matched()) {
                continue;
            }

            CraftingInput input = IngredientListMatcher.virtualInput(recipe, player.getInventory());
            ItemStack result = recipe.assemble(input);
            if (result.isEmpty() || !result.isItemEnabled(level.enabledFeatures())) {
                continue;
            }

            String id = raw.id().identifier().toString();
            String name = result.getHoverName().getString();
            // Case-insensitive substring match on either the identifier or the displayed name. The
            // name comes from the assembled result, so this filter runs after assembly.
            if (!q.isEmpty() && !id.toLowerCase(Locale.ROOT).contains(q) && !name.toLowerCase(Locale.ROOT).contains(q)) {
                continue;
            }

            // Example: a result of 4 items whose assignment counts 2 ingredients reads "×4 • 2
            // ingredients".
            String subtitle = "×" + result.getCount() + " • " + assignment.ingredientCount() + " ingredients";
            entries.add(new Entry(id, result.copy(), subtitle, name));
        }

        // Sorted by lower-cased display name; the identifier breaks ties, so entries with equal
        // names keep a fixed order.
        entries.sort(Comparator.comparing((Entry e) -> e.name.toLowerCase(Locale.ROOT)).thenComparing(e -> e.id));

        Available out = new Available();
        for (int i = 0; i < Math.min(MAX_RESULTS, entries.size()); i++) {
            Entry e = entries.get(i);
            out.ids.add(e.id);
            out.results.add(e.result);
            out.subtitles.add(e.subtitle);
        }

        return out;
    }

    /**
     * Three lists filled in the same loop, so one index gives one entry across all of them.
     */
    private static class Available {
        final List<String> ids = new ArrayList<>();
        final List<ItemStack> results = new ArrayList<>();
        final List<String> subtitles = new ArrayList<>();
    }

    /**
     * name serves only as the sort key and is not sent.
     */
    private record Entry(String id, ItemStack result, String subtitle, String name) {
    }
}
