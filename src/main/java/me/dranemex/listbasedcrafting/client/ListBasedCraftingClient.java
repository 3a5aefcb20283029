package me.dranemex.listbasedcrafting.client;

import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ListBasedCraftingClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Packets arrive off the render thread, so the state updates are handed to the client thread
        // before they touch the shared browser and side panel lists.
        ClientPlayNetworking.registerGlobalReceiver(AvailableRecipesPayload.TYPE, (payload, ctx) ->
                ctx.client().execute(() -> {
                    RecipeBrowserState.update(payload);
                    RecipeSelectionClientState.update(payload);
                }));
    }
}
