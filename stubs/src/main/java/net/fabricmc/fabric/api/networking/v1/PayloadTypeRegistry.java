// Stand-in for Fabric API's payload types of one direction; it also carries that direction's payloads.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
	private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
	private final Map<CustomPacketPayload.Type<?>, StreamCodec<RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();
	private final Map<CustomPacketPayload.Type<?>, Consumer<CustomPacketPayload>> receivers = new HashMap<>();

	public static PayloadTypeRegistry serverboundPlay() { return SERVERBOUND; }
	public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND; }

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		// A second registration replaces the codec here; Fabric throws for a type registered
		// twice.
		codecs.put(type, codec);
	}

	/** host: the other side's receiver for a type. */
	public void receiver(CustomPacketPayload.Type<?> type, Consumer<CustomPacketPayload> receiver) {
		receivers.put(type, receiver);
	}

	/** host: encodes the payload with its type's codec, decodes it and hands it to the other side's receiver. */
	@SuppressWarnings("unchecked")
	public void send(CustomPacketPayload payload) {
		StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(payload.type());
		if (codec == null) throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered");
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		codec.encode(buf, payload);
		CustomPacketPayload received = codec.decode(buf);
		Consumer<CustomPacketPayload> receiver = receivers.get(payload.type());
		if (receiver != null) receiver.accept(received);
	}
}
