// Stand-in for Minecraft's block list.
package net.minecraft.world.level.block;

public final class Blocks {
	public static final Block AIR = new Block();
	public static final Block CRAFTING_TABLE = new CraftingTableBlock();

	private Blocks() {}
}
