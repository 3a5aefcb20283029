/*
 * Mixin accessor that exposes ShapelessRecipe's private ingredients list through a getter with a
 * namespaced method name.
 */
package me.dranemex.listbasedcrafting.mixin;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShapelessRecipe.class)
public interface ShapelessRecipeAccessor {
    @Accessor("ingredients")
    List<Ingredient> listbasedcrafting$ingredients();
}
