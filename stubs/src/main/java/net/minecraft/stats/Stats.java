// Stand-in for Minecraft's stats: the one the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public final class Stats {
	public static final Identifier INTERACT_WITH_CRAFTING_TABLE = Identifier.withDefaultNamespace("interact_with_crafting_table");

	private Stats() {}
}
