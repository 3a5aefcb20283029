// Stand-in for Minecraft's text component: a literal text or a key looked up in the mods' en_us.json.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.Loader;

public final class Component {
	private static Map<String, String> language;
	private final String text;
	private final boolean translatable;

	private Component(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	public static Component translatable(String key) {
		return new Component(key, true);
	}

	public static Component literal(String text) {
		return new Component(text, false);
	}

	/**
	 * Keys no mod defines come back as the key itself, so vanilla keys such as container.inventory
	 * print raw here.
	 */
	public String getString() {
		return translatable ? language().getOrDefault(text, text) : text;
	}

	private static synchronized Map<String, String> language() {
		if (language != null) return language;
		language = new HashMap<>();
		for (JsonObject mod : Loader.mods()) {
			try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
				if (in == null) continue;
				JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return language;
	}
}
