// Stand-in for Minecraft's Language: the en_us translation table, filled from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }

    public String m_118919_(String key) { return table.getOrDefault(key, key); }

    /** Host: loads one namespace's en_us.json from the class path, if present. */
    public void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Values are kept as written; the game's loader also rewrites numeric format codes
            // like %d to %s.
            json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
