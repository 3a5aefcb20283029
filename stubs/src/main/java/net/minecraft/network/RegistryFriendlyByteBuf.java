// Stand-in for Minecraft's packet buffer: var-ints, booleans and length-checked UTF-8 strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
	private byte[] bytes = new byte[64];
	private int writerIndex;
	private int readerIndex;

	private void writeByte(int b) {
		if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
		bytes[writerIndex++] = (byte) b;
	}

	private int readByte() {
		if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
		return bytes[readerIndex++] & 0xFF;
	}

	public void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		writeByte(value);
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			int b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	public void writeBoolean(boolean value) { writeByte(value ? 1 : 0); }
	public boolean readBoolean() { return readByte() != 0; }

	/**
	 * Only the character count is checked, with IllegalArgumentException; the game throws Netty's
	 * EncoderException and also caps the UTF-8 bytes.
	 */
	public void writeUtf(String value, int maxLength) {
		if (value.length() > maxLength) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
		byte[] utf = value.getBytes(StandardCharsets.UTF_8);
		writeVarInt(utf.length);
		for (byte b : utf) writeByte(b);
	}

	/**
	 * The game throws Netty's DecoderException where this throws IllegalStateException.
	 */
	public String readUtf(int maxLength) {
		int length = readVarInt();
		if (length > maxLength * 3 || length > writerIndex - readerIndex) throw new IllegalStateException("Bad string length " + length);
		String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
		readerIndex += length;
		if (value.length() > maxLength) throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
		return value;
	}
}
