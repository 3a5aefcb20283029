package me.dranemex.listbasedcrafting.client;

import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ListBasedCraftingClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Packets arrive off the render thread, so the state update is handed to the client thread
        // before it touches the shared browser lists.
        ClientPlayNetworking.registerGlobalReceiver(AvailableRecipesPayload.TYPE, (payload, ctx) ->
                ctx.client().execute(() -> RecipeBrowserState.update(payload)));
    }
}
