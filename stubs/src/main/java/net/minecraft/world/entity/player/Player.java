// Stand-in for Minecraft's player, as the client sees it; ServerPlayer is the server's.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
	private final UUID uuid = UUID.randomUUID();
	private final Level level;
	private final Inventory inventory;
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	/** host: the position, the stacks dropped at the player and the stats awarded */
	public double x, y, z;
	public final List<ItemStack> dropped = new ArrayList<>();
	public final Map<Identifier, Integer> stats = new HashMap<>();

	/** The client's twin shares the server player's inventory, which the game would keep in step by packets. */
	public Player(Level level, Inventory inventory) {
		this.level = level;
		this.inventory = inventory;
		this.inventoryMenu = new InventoryMenu(inventory, this);
		this.containerMenu = inventoryMenu;
	}

	public Inventory getInventory() { return inventory; }
	public Level level() { return level; }
	public UUID getUUID() { return uuid; }
	/**
	 * Kept in a list here; Minecraft spawns an item entity instead.
	 */
	public void drop(ItemStack stack, boolean thrown) { dropped.add(stack); }
	public void awardStat(Identifier stat) { stats.merge(stat, 1, Integer::sum); }

	/** Only the server opens menus. */
	public void openMenu(MenuProvider provider) {}

	public double distanceToSqr(double x, double y, double z) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
	}
}
