/*
 * Carries the server's list of craftable recipes to the client. It holds a container id plus three
 * parallel lists, where index i of ids, results and subtitles describes one entry. write emits the
 * id, then the entry count taken from ids, then each entry's id, result stack and subtitle in
 * turn. read consumes the same fields in the same order, so the two must change together.
 */
package me.dranemex.listbasedcrafting.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record AvailableRecipesPayload(int containerId, List<String> ids, List<ItemStack> results, List<String> subtitles) implements CustomPacketPayload {
    public static final Type<AvailableRecipesPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("listbasedcrafting", "available_recipes"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AvailableRecipesPayload> CODEC =
            StreamCodec.ofMember(
                    (p, b) -> p.write(b),
                    b -> read(b)
            );

    public void write(RegistryFriendlyByteBuf b) {
        b.writeVarInt(containerId);
        b.writeVarInt(ids.size());
        // results and subtitles are read at every index of ids, so each needs at least ids.size()
        // elements.
        for (int i = 0; i < ids.size(); i++) {
            b.writeUtf(ids.get(i), 32767);
            // The optional codec also encodes empty stacks.
            ItemStack.OPTIONAL_STREAM_CODEC.encode(b, results.get(i));
            b.writeUtf(subtitles.get(i), 256);
        }
    }

    public static AvailableRecipesPayload read(RegistryFriendlyByteBuf b) {
        int cid = b.readVarInt();
        int n = b.readVarInt();
        List<String> ids = new ArrayList<>(n);
        List<ItemStack> res = new ArrayList<>(n);
        List<String> sub = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            ids.add(b.readUtf(32767));
            res.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(b));
            sub.add(b.readUtf(256));
        }
        return new AvailableRecipesPayload(cid, ids, res, sub);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
