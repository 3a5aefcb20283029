// Stand-in for Minecraft's menu type.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public final class MenuType<T extends AbstractContainerMenu> {
	private final MenuSupplier<T> constructor;
	private final FeatureFlagSet requiredFeatures;

	/**
	 * Nothing calls this, so no menu types exist, unlike Minecraft.
	 */
	private MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
		this.constructor = constructor;
		this.requiredFeatures = requiredFeatures;
	}

	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T create(int containerId, Inventory inventory);
	}
}
