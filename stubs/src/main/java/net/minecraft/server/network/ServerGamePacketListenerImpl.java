// Stand-in for the server's end of a player's connection: packets reach the one client at once.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerGamePacketListenerImpl {
	public void send(ClientboundContainerSetSlotPacket packet) {
		// Applied at once on the caller's thread; Minecraft queues it for the client.
		AbstractContainerMenu menu = Minecraft.getInstance().player.containerMenu;
		if (menu.containerId == packet.containerId()) menu.slots.get(packet.slot()).set(packet.item());
	}
}
