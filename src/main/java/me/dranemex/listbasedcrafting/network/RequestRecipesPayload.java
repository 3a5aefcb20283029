/*
 * Client request for the craftable recipe list of a given container, filtered by a search query.
 * Encoding writes the container id as a varint and then the query; decoding reads them back in
 * that order.
 */
package me.dranemex.listbasedcrafting.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RequestRecipesPayload(int containerId, String query) implements CustomPacketPayload {
    public static final Type<RequestRecipesPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("listbasedcrafting", "request_recipes"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestRecipesPayload> CODEC =
            StreamCodec.ofMember(
                    (p, b) -> p.write(b),
                    b -> read(b)
            );

    public void write(RegistryFriendlyByteBuf b) {
        b.writeVarInt(containerId);
        // A query longer than 128 chars fails to encode, and read rejects one longer than that
        // same limit.
        b.writeUtf(query, 128);
    }

    public static RequestRecipesPayload read(RegistryFriendlyByteBuf b) {
        return new RequestRecipesPayload(b.readVarInt(), b.readUtf(128));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
