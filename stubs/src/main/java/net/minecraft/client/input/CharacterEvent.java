// Stand-in for Minecraft's typed character event.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint) {
	/** Printable characters, without the section sign that chat reserves for formatting. */
	public boolean isAllowedChatCharacter() {
		return codepoint >= 32 && codepoint != 127 && codepoint != 167;
	}

	public String codepointAsString() {
		return Character.toString(codepoint);
	}
}
