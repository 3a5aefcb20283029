// Stand-in for Minecraft's built-in registries: menus, and items for the item codec.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
	public static final Registry<MenuType<?>> MENU = new Registry<>();
	public static final Registry<Item> ITEM = new Registry<>();

	private BuiltInRegistries() {}
}
