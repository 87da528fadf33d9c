// Stand-in for Minecraft's RecipeManager: recipes read from data/<ns>/recipes/ on the classpath through the registered serializers, matched by type.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;

/**
 * Fills itself from classpath JSON on the first query or a host call, where the game's manager is
 * refilled by each data-pack reload through the resource manager, in which a higher pack's file
 * overrides a lower one's.
 */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, Recipe<?>> byName = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
    private boolean loaded;

    // Host: (re)reads every recipe file; a file whose type has no registered serializer, or that fails to parse, is logged and skipped.
    public void loadFromClasspath() {
        loaded = true;
        byName.clear();
        // Parses every file, including names starting with an underscore and recipes whose Forge
        // conditions fail, both of which the game's manager skips.
        for (Map.Entry<ResourceLocation, JsonElement> entry : scanDataDirectory("recipes").entrySet()) {
            ResourceLocation id = entry.getKey();
            try {
                JsonObject json = entry.getValue().getAsJsonObject();
                ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
                if (serializer == null) {
                    LOGGER.error("Parsing error loading recipe {}: invalid or unsupported recipe type '{}'", id, type);
                    continue;
                }
                byName.put(id, serializer.m_6729_(id, json));
            } catch (RuntimeException e) {
                // Any runtime error is logged and skipped, where the game catches only
                // illegal-argument and JSON-parse errors.
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        }
        LOGGER.info("Loaded {} recipes", byName.size());
    }

    // A manager nobody filled reads the classpath on its first query (the registries are full by then).
    private Map<ResourceLocation, Recipe<?>> recipes() {
        if (!loaded) {
            loadFromClasspath();
        }
        return byName;
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        // Recipes are tried in id string order, so the first match in that order wins; the game's
        // per-type map is not sorted.
        for (Recipe<?> recipe : recipes().values()) {
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> list = new ArrayList<>();
        for (Recipe<?> recipe : recipes().values()) {
            if (recipe.m_6671_() == type) {
                list.add((T) recipe);
            }
        }
        return list;
    }

    // Host: every JSON file under data/<ns>/<directory>/ on the classpath, keyed <ns>:<path without .json>; the first found wins.
    public static Map<ResourceLocation, JsonElement> scanDataDirectory(String directory) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = RecipeManager.class.getClassLoader();
        }
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    scanFolder(Paths.get(root.toURI()), directory, found);
                } else if ("jar".equals(root.getProtocol())) {
                    scanJar(((JarURLConnection) root.openConnection()).getJarFile(), directory, found);
                }
            }
        } catch (IOException | URISyntaxException e) {
            LOGGER.error("Could not list data/*/{}", directory, e);
        }
        return found;
    }

    private static void scanFolder(Path dataRoot, String directory, Map<ResourceLocation, JsonElement> found) throws IOException {
        try (Stream<Path> namespaces = Files.list(dataRoot)) {
            for (Path nsDir : (Iterable<Path>) namespaces::iterator) {
                Path base = nsDir.resolve(directory);
                if (!Files.isDirectory(base)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = base.relativize(file).toString().replace('\\', '/');
                        if (name.endsWith(".json") && Files.isRegularFile(file)) {
                            ResourceLocation id = new ResourceLocation(nsDir.getFileName().toString(), name.substring(0, name.length() - 5));
                            try (InputStream in = Files.newInputStream(file)) {
                                found.putIfAbsent(id, parse(in));
                            }
                        }
                    }
                }
            }
        }
    }

    private static void scanJar(JarFile jar, String directory, Map<ResourceLocation, JsonElement> found) throws IOException {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            String name = entry.getName();
            if (!name.startsWith("data/") || !name.endsWith(".json")) {
                continue;
            }
            int slash = name.indexOf('/', 5);
            String prefix = slash < 0 ? null : name.substring(slash + 1);
            if (prefix == null || !prefix.startsWith(directory + "/")) {
                continue;
            }
            String path = prefix.substring(directory.length() + 1, prefix.length() - 5);
            ResourceLocation id = new ResourceLocation(name.substring(5, slash), path);
            try (InputStream in = jar.getInputStream(entry)) {
                found.putIfAbsent(id, parse(in));
            }
        }
    }

    private static JsonElement parse(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
