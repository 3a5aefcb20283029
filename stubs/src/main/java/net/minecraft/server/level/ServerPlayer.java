// Stand-in for Minecraft's server player, joined to the one client of this process.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	/** Shared by every player of the process, so that each menu opened gets a new id. */
	private static int containerCounter;
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();

	public ServerPlayer(ServerLevel level) {
		super(level, new Inventory());
		Minecraft.getInstance().join(this);
	}

	/** Opens the menu here and tells the client, which makes its own copy and screen. */
	@Override
	public void openMenu(MenuProvider provider) {
		// Cycles 1 to 100 as in Minecraft, where the counter is kept per player, not shared.
		containerCounter = containerCounter % 100 + 1;
		containerMenu = provider.createMenu(containerCounter, getInventory(), this);
		MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
	}
}
