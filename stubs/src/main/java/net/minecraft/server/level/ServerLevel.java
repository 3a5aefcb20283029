// Stand-in for Minecraft's server level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final MinecraftServer server;

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	public MinecraftServer getServer() { return server; }
	/**
	 * Always the vanilla set; the game uses the world's enabled flags.
	 */
	public FeatureFlagSet enabledFeatures() { return FeatureFlags.VANILLA_SET; }
}
