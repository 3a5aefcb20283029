/*
 * Carries a container id and a recipe id as a custom network packet, which CODEC writes and reads
 * in a fixed field order.
 */
package me.dranemex.listbasedcrafting.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SelectRecipePayload(int containerId, String recipeId) implements CustomPacketPayload {
    public static final Type<SelectRecipePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("listbasedcrafting", "select_recipe"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SelectRecipePayload> CODEC = StreamCodec.ofMember(SelectRecipePayload::write, SelectRecipePayload::read);

    /**
     * The field order here must match read: the varint container id first, then the recipe id as a
     * UTF string capped at 32767 characters.
     */
    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeVarInt(containerId);
        buf.writeUtf(recipeId, 32767);
    }

    /**
     * Reads fields in the same order write uses, so any change to one must be mirrored in the
     * other.
     */
    public static SelectRecipePayload read(RegistryFriendlyByteBuf buf) {
        return new SelectRecipePayload(buf.readVarInt(), buf.readUtf(32767));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
