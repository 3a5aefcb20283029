/*
 * Client request to craft one recipe, named by its identifier string, in the menu with the given
 * container id; craftMax asks for repeated crafts. write and read share one field order: a varint,
 * a string of at most 32767 chars, then a boolean.
 */
package me.dranemex.listbasedcrafting.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CraftRecipePayload(int containerId, String recipeId, boolean craftMax) implements CustomPacketPayload {
    public static final Type<CraftRecipePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("listbasedcrafting", "craft_recipe"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CraftRecipePayload> CODEC =
            StreamCodec.ofMember(
                    (p, b) -> p.write(b),
                    b -> read(b)
            );

    public void write(RegistryFriendlyByteBuf b) {
        b.writeVarInt(containerId);
        b.writeUtf(recipeId, 32767);
        b.writeBoolean(craftMax);
    }

    public static CraftRecipePayload read(RegistryFriendlyByteBuf b) {
        // Java evaluates constructor arguments left to right, so the reads happen in the order
        // write emitted the fields.
        return new CraftRecipePayload(b.readVarInt(), b.readUtf(32767), b.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
