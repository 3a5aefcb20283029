// Stand-in for Minecraft's mouse click event; modifiers are GLFW's bits.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) {}
