/*
 * Remembers, keyed by player UUID and container id, the recipe id string each player last picked.
 * selected returns null when nothing was picked for that pair, and only select writes to the
 * shared static map.
 */
package me.dranemex.listbasedcrafting;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class SelectedRecipeManager {
	private SelectedRecipeManager() {}
	private static final Map<Key, String> SELECTIONS = new HashMap<>();
	public static void select(ServerPlayer player, int containerId, String recipeId) {
		SELECTIONS.put(new Key(player.getUUID(), containerId), recipeId);
	}
	public static String selected(ServerPlayer player, int containerId) {
		return SELECTIONS.get(new Key(player.getUUID(), containerId));
	}
	private record Key(UUID uuid, int container) {}
}
