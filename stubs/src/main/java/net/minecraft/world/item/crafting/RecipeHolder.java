// Stand-in for Minecraft's recipe holder: a recipe and its key.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T>(ResourceKey<?> id, T value) {}
