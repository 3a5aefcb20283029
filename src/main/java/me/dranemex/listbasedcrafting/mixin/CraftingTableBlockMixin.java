/*
 * Replaces the crafting table's right-click so it opens a ListBasedCraftingMenu instead of vanilla
 * behaviour. The injection runs at the head of useWithoutItem. On the server it opens the menu
 * through a SimpleMenuProvider bound to the clicked table's level and position, then records the
 * interaction stat. On both sides it returns SUCCESS.
 */
package me.dranemex.listbasedcrafting.mixin;

import me.dranemex.listbasedcrafting.ListBasedCraftingMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CraftingTableBlock.class)
public class CraftingTableBlockMixin {
    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void lbc$openInventoryCrafting(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        // Menus are opened only on the server side; the client goes straight to the return value.
        if (!level.isClientSide()) {
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, menuPlayer) -> new ListBasedCraftingMenu(id, inventory, ContainerLevelAccess.create(level, pos)),
                    Component.translatable("container.crafting")
            ));
            player.awardStat(Stats.INTERACT_WITH_CRAFTING_TABLE);
        }
        // Setting a return value on this cancellable callback ends useWithoutItem here, so the
        // rest of the vanilla method never runs.
        cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
