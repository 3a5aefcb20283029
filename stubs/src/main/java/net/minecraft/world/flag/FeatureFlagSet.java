// Stand-in for Minecraft's feature flags: the host has no experimental features.
package net.minecraft.world.flag;

public final class FeatureFlagSet {}
