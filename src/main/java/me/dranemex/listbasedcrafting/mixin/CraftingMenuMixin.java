/*
 * Replaces the crafting grid update for crafting menus on the server. On each grid change it
 * gathers every matching recipe and sends their ids and results to the player. It then picks the
 * player's stored choice or the first match and puts that recipe's result in output slot 0.
 * Finally it cancels the default handling, so the default single-recipe lookup never runs.
 */
package me.dranemex.listbasedcrafting.mixin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dranemex.listbasedcrafting.CraftingResolver;
import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CraftingMenu.class)
public class CraftingMenuMixin {
	@Inject(method="slotChangedCraftingGrid",at=@At("HEAD"),cancellable=true)
	private static void lbc$grid(AbstractContainerMenu menu, ServerLevel level, Player player, CraftingContainer craft, ResultContainer result, RecipeHolder<CraftingRecipe> recipeHint, CallbackInfo ci){
		CraftingInput input=craft.asCraftInput(); ServerPlayer sp=(ServerPlayer)player;
		List<RecipeHolder<CraftingRecipe>> candidates=CraftingResolver.candidates(level,input);
		List<String> ids=new ArrayList<>(); List<ItemStack> outs=new ArrayList<>();
		// Each result is assembled from the current grid and copied, so the list shows the stack
		// that crafting would give.
		for(RecipeHolder<CraftingRecipe> h:candidates){ids.add(h.id().identifier().toString()); outs.add(h.value().assemble(input).copy());}
		ServerPlayNetworking.send(sp,new AvailableRecipesPayload(menu.containerId,ids,outs,Collections.nCopies(ids.size(),"")));
		RecipeHolder<CraftingRecipe> selected=CraftingResolver.choose(sp,menu,candidates);
		ItemStack stack=ItemStack.EMPTY;
		// If setRecipeUsed refuses the recipe for this player, or the result is disabled, the
		// output stays empty.
		if(selected!=null&&result.setRecipeUsed(sp,selected)){ItemStack assembled=selected.value().assemble(input); if(assembled.isItemEnabled(level.enabledFeatures())) stack=assembled;}
		// The stack goes into the server slot and the remote copy, and reaches the client through
		// a set-slot packet with a new state id, so all three views agree.
		result.setItem(0,stack); menu.setRemoteSlot(0,stack); sp.connection.send(new ClientboundContainerSetSlotPacket(menu.containerId,menu.incrementStateId(),0,stack)); ci.cancel();
	}
}
