// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, loaded from and saved to <name>.dat files.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    private File file(String name) { return new File(dataFolder, name + ".dat"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            data = load(loader, name);
            if (data == null) {
                data = factory.get();
            }
            cache.put(name, data);
        }
        return data;
    }

    private <T extends SavedData> T load(Function<CompoundTag, T> loader, String name) {
        T data;
        File file = file(name);
        if (!file.exists()) return null;
        // A read failure throws here, whereas Minecraft logs it and returns null, so the factory
        // then supplies fresh data.
        try {
            CompoundTag root = NbtIo.m_128953_(file);
            if (root == null) return null;
            data = loader.apply(root.m_128469_("data"));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load data " + file, e);
        }
        return data;
    }

    // Host helper: writes every dirty entry to its file.
    public void save() {
        cache.forEach((name, data) -> data.m_77757_(file(name)));
    }
}
