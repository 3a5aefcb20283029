// Stand-in for Fabric API's server networking: payloads between the server player and the one client.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		PayloadTypeRegistry.serverboundPlay().receiver(type, payload -> handler.receive((T) payload, new Context(Minecraft.getInstance().serverPlayer)));
	}

	/**
	 * Ignores player and runs the client receiver in this call; Fabric sends over that player's
	 * connection.
	 */
	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		PayloadTypeRegistry.clientboundPlay().send(payload);
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(ServerPlayer player) {}
}
