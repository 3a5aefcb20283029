/*
 * Makes shaped recipe patterns match on ingredients alone. Before the normal check runs,
 * matchesOptionals is answered by ListBasedRecipeMatcher with whether the grid holds the pattern's
 * non-empty ingredients in any arrangement, so the shaped layout itself is never checked.
 */
package me.dranemex.listbasedcrafting.mixin;

import java.util.List;
import java.util.Optional;

import me.dranemex.listbasedcrafting.ListBasedRecipeMatcher;

import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ShapedRecipePattern.class)
public abstract class ShapedRecipePatternMixin { @Shadow public abstract List<Optional<Ingredient>> ingredients(); @Inject(method="matchesOptionals",at=@At("HEAD"),cancellable=true) private void lbc$matches(CraftingInput input,CallbackInfoReturnable<Boolean> cir){cir.setReturnValue(ListBasedRecipeMatcher.matchesOptionals(ingredients(),input));} }
