// Stand-in for Minecraft's Component: literal text, or a key the language file (en_us) turns into text.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.server.packs.resources.*;

public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    /**
     * Loads en_us once and never reloads, unlike Minecraft, which follows the chosen language and
     * resource reloads.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ResourceManager.listJson("assets", "lang").forEach((id, json) -> {
                if (id.path().equals("en_us")) {
                    json.getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                }
            });
        }
        return language;
    }
}
