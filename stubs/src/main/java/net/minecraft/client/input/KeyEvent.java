// Stand-in for Minecraft's key event; key is a GLFW key code, modifiers are GLFW's bits.
package net.minecraft.client.input;

public record KeyEvent(int key, int modifiers) {}
