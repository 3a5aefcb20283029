/*
 * Hooks the client's creation of menu screens so the list-based crafting menu type gets its own
 * screen. When the requested type is ListBasedCrafting.MENU_TYPE and a local player exists, it
 * builds a client ListBasedCraftingMenu with the given container id and wraps it in a
 * ListBasedCraftingScreen. It installs both and cancels vanilla create. Every other type, or a
 * missing player, falls through to vanilla.
 */
package me.dranemex.listbasedcrafting.mixin;

import me.dranemex.listbasedcrafting.ListBasedCrafting;
import me.dranemex.listbasedcrafting.ListBasedCraftingMenu;
import me.dranemex.listbasedcrafting.client.ListBasedCraftingScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MenuScreens.class)
public class MenuScreensMixin {
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Inject(method = "create", at = @At("HEAD"), cancellable = true)
    private static <T extends AbstractContainerMenu> void lbc$openListBasedCrafting(
            MenuType<T> type,
            Minecraft minecraft,
            int containerId,
            Component title,
            CallbackInfo ci
    ) {
        if (type == ListBasedCrafting.MENU_TYPE && minecraft.player != null) {
            ListBasedCraftingMenu menu = new ListBasedCraftingMenu(containerId, minecraft.player.getInventory());
            ListBasedCraftingScreen screen = new ListBasedCraftingScreen(menu, minecraft.player.getInventory(), title);
            // This is done by hand because cancelling create skips vanilla's own setup of the
            // player's open container.
            minecraft.player.containerMenu = menu;
            minecraft.gui.setScreen(screen);
            ci.cancel();
        }
    }
}
