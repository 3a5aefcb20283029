/*
 * Sets the mod up at load: the menu type is built and registered when the class is initialized,
 * through its static field, while onInitialize registers the four network payload types and the
 * server handlers for the three client-sent ones. Each handler passes the sending player on to
 * ServerCraftingLogic or SelectedRecipeManager. The menu type is made by reflection: a dynamic
 * proxy stands in for the menu supplier interface, and a reflectively opened MenuType constructor
 * takes that proxy.
 */
package me.dranemex.listbasedcrafting;

import java.lang.reflect.Proxy;

import me.dranemex.listbasedcrafting.network.AvailableRecipesPayload;
import me.dranemex.listbasedcrafting.network.CraftRecipePayload;
import me.dranemex.listbasedcrafting.network.RequestRecipesPayload;
import me.dranemex.listbasedcrafting.network.SelectRecipePayload;
import me.dranemex.listbasedcrafting.server.ServerCraftingLogic;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public class ListBasedCrafting implements ModInitializer {
	public static final String MOD_ID = "listbasedcrafting";

	/** Menu type of the list-based crafting screen, registered as "inventory_crafting". */
	public static final MenuType<ListBasedCraftingMenu> MENU_TYPE = registerMenuType();

	@Override
	public void onInitialize() {
		// Each payload type is registered for its direction before any receiver for it is
		// registered or it is sent; three go from client to server and one from server to client.
		PayloadTypeRegistry.serverboundPlay().register(RequestRecipesPayload.TYPE, RequestRecipesPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(CraftRecipePayload.TYPE, CraftRecipePayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(SelectRecipePayload.TYPE, SelectRecipePayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(AvailableRecipesPayload.TYPE, AvailableRecipesPayload.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(RequestRecipesPayload.TYPE, (payload, context) ->
			ServerCraftingLogic.sendAvailable(context.player(), payload));
		ServerPlayNetworking.registerGlobalReceiver(CraftRecipePayload.TYPE, (payload, context) ->
			ServerCraftingLogic.craft(context.player(), payload));
		// The open menu works its result out again, so the picked recipe shows at once.
		ServerPlayNetworking.registerGlobalReceiver(SelectRecipePayload.TYPE, (payload, context) -> {
			// The choice is stored for this player under the container id and recipe id carried in
			// the payload.
			SelectedRecipeManager.select(context.player(), payload.containerId(), payload.recipeId());
			context.player().containerMenu.slotsChanged(context.player().getInventory());
		});
	}

	private static MenuType<ListBasedCraftingMenu> registerMenuType() {
		try {
			Class<?> supplierClass = Class.forName("net.minecraft.world.inventory.MenuType$MenuSupplier");
			Object menuSupplier = Proxy.newProxyInstance(
				ListBasedCrafting.class.getClassLoader(),
				new Class<?>[]{supplierClass},
				(proxy, method, args) -> {
					// Object's methods are answered by the ListBasedCrafting class object.
					if (method.getDeclaringClass() == Object.class) {
						return method.invoke(ListBasedCrafting.class, args);
					}
					// The supplier's create call passes the container id, boxed as an Integer, and
					// the player inventory, so the menu is built with the two-argument
					// constructor.
					if ("create".equals(method.getName())) {
						return new ListBasedCraftingMenu((Integer) args[0], (Inventory) args[1]);
					}
					throw new UnsupportedOperationException(method.toString());
				});

			// MenuType's constructor is reached reflectively.
			var constructor = MenuType.class.getDeclaredConstructor(supplierClass, FeatureFlagSet.class);
			constructor.setAccessible(true);
			MenuType<ListBasedCraftingMenu> type = (MenuType<ListBasedCraftingMenu>) constructor.newInstance(
				menuSupplier,
				FeatureFlags.VANILLA_SET);
			return Registry.register(BuiltInRegistries.MENU,
				Identifier.fromNamespaceAndPath(MOD_ID, "inventory_crafting"),
				type);
		} catch (ReflectiveOperationException e) {
			// This runs from a static field initializer, so the exception surfaces as a failure to
			// initialize the class.
			throw new RuntimeException("Failed to register List-based Crafting menu type", e);
		}
	}
}
