// Stand-in for Minecraft's MappedRegistry: a registry kept in insertion order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Never frozen here; the game's registry throws on registration once frozen.
     */
    public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
    @Override public ResourceLocation m_7981_(T value) { return ids.get(value); }
    @Override public T m_7745_(ResourceLocation id) { return byId.get(id); }
    @Override public Set<ResourceLocation> m_6566_() { return byId.keySet(); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }

    @Override public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> entryKey) {
        T value = byId.get(entryKey.m_135782_());
        // A new holder per call; the game returns one stored holder.
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(entryKey, value));
    }
}
