// Stand-in for Fabric API's client networking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	private ClientPlayNetworking() {}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		PayloadTypeRegistry.clientboundPlay().receiver(type, payload -> handler.receive((T) payload, new Context(Minecraft.getInstance())));
	}

	/**
	 * Encodes, decodes and runs the server receiver within this call; Fabric sends the payload
	 * over the connection instead.
	 */
	public static void send(CustomPacketPayload payload) {
		PayloadTypeRegistry.serverboundPlay().send(payload);
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(Minecraft client) {}
}
