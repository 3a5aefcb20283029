/*
 * Takes over ingredient removal when a crafted result is taken, on the server only.
 * CraftingResolver chooses a recipe for the grid's positioned input, and IngredientListMatcher
 * gives how many items to remove from each slot. The code then fires take achievements, removes
 * those counts, returns recipe remainders to the player and cancels vanilla onTake. Every early
 * return leaves vanilla onTake to run instead.
 */
package me.dranemex.listbasedcrafting.mixin;

import me.dranemex.listbasedcrafting.CraftingResolver;
import me.dranemex.listbasedcrafting.IngredientListMatcher;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public abstract class ResultSlotMixin {
    @Shadow
    @Final
    private CraftingContainer craftSlots;

    @Shadow
    protected abstract void checkTakeAchievements(ItemStack stack);

    @Inject(method = "onTake", at = @At("HEAD"), cancellable = true)
    private void lbc$take(Player player, ItemStack carried, CallbackInfo ci) {
        // Client calls, non-server levels and empty takes return without cancelling, so vanilla
        // onTake handles them.
        if (!(player instanceof ServerPlayer serverPlayer) || !(player.level() instanceof ServerLevel serverLevel) || carried.isEmpty()) {
            return;
        }

        CraftingInput.Positioned positioned = craftSlots.asPositionedCraftInput();
        CraftingInput input = positioned.input();
        // The recipe chosen for this grid, as CraftingMenuMixin chose and showed it.
        RecipeHolder<CraftingRecipe> chosen = CraftingResolver.choose(serverPlayer, serverPlayer.containerMenu, CraftingResolver.candidates(serverLevel, input));
        // A missing recipe or an unmatched assignment returns before anything is removed, again
        // leaving vanilla in charge.
        if (chosen == null) {
            return;
        }

        CraftingRecipe recipe = chosen.value();
        IngredientListMatcher.Assignment assignment = IngredientListMatcher.assignment(recipe, input);
        if (!assignment.matched()) {
            return;
        }

        // Vanilla onTake is cancelled below, so its achievement step is called here.
        checkTakeAchievements(carried);
        CraftingInput virtualInput = IngredientListMatcher.virtualInputFromCrafting(recipe, input);
        NonNullList<ItemStack> remainders = recipe.getRemainingItems(virtualInput);
        // consumeBySlot is indexed by slot of the input, which is trimmed to its filled slots; left
        // and top place it back in the grid. A zero entry leaves that slot untouched.
        for (int i = 0; i < assignment.consumeBySlot().length; i++) {
            if (assignment.consumeBySlot()[i] > 0) {
                // Example: in a 3-wide grid whose filled area is 2 wide at left 1, top 0, entry i
                // = 3 is row 3/2 = 1 and column 3%2 = 1. That maps to slot (1+0)*3 + 1+1 = 5,
                // which loses consumeBySlot()[3] items.
                craftSlots.removeItem((i / input.width() + positioned.top()) * craftSlots.getWidth() + i % input.width() + positioned.left(), assignment.consumeBySlot()[i]);
            }
        }

        // Each non-empty remainder goes into the inventory and is dropped at the player when add
        // reports failure.
        for (ItemStack remainder : remainders) {
            if (remainder.isEmpty()) {
                continue;
            }
            if (!serverPlayer.getInventory().add(remainder)) {
                serverPlayer.drop(remainder, false);
            }
        }
        craftSlots.setChanged();
        // Cancelling after the grid is updated stops vanilla from removing ingredients a second
        // time.
        ci.cancel();
    }
}
