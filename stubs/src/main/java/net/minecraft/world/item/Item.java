// Stand-in for Minecraft's item: a name, a stack size and an optional crafting remainder.
package net.minecraft.world.item;

public class Item {
	final String name;
	final int maxStackSize;
	final Item craftingRemainder;

	public Item(String name, int maxStackSize, Item craftingRemainder) {
		this.name = name;
		this.maxStackSize = maxStackSize;
		this.craftingRemainder = craftingRemainder;
	}
}
