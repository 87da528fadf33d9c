// Stand-in for Minecraft's RegistryAccess: the data registries (biomes, dimension types) of a server.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess.Frozen f_243945_ = new RegistryAccess.Frozen();
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) registry;
    }

    @SuppressWarnings("unchecked")
    public <E> MappedRegistry<E> getOrCreate(ResourceKey<? extends Registry<E>> key) {
        // Creates missing registries on request; the game's registry access only looks up a fixed
        // set.
        return (MappedRegistry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry<>(key));
    }

    public static class Frozen extends RegistryAccess {
    }
}
