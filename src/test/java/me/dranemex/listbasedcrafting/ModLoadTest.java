/*
 * Checks that the mod starts in this host. A request round trip through the networking reaches the
 * client state, the menu type is registered under its id, and the accessor mixin is woven into the
 * shapeless recipe class.
 */
package me.dranemex.listbasedcrafting;

import java.util.List;

import me.dranemex.listbasedcrafting.client.RecipeBrowserState;
import me.dranemex.listbasedcrafting.mixin.ShapelessRecipeAccessor;
import me.dranemex.listbasedcrafting.network.RequestRecipesPayload;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ModLoadTest {
	@Test
	void loadsInTheHost() {
		new TestWorld(List.of(TestWorld.STICKS), new ItemStack(Items.OAK_PLANKS, 2));
		// Both entrypoints ran: the server answers a request and the client takes the answer.
		ClientPlayNetworking.send(new RequestRecipesPayload(7, ""));
		// Two planks and only the stick recipe make exactly one row.
		assertEquals(1, RecipeBrowserState.size());
		assertEquals("listbasedcrafting:inventory_crafting", BuiltInRegistries.MENU.getKey(ListBasedCrafting.MENU_TYPE).toString());
		assertEquals(4, ((ShapelessRecipeAccessor) TestWorld.CAKE_RECIPE.value()).listbasedcrafting$ingredients().size());
	}
}
