// Stand-in for Forge's ForgeRegistry: one registry per registry key, shared by ForgeRegistries, Registries keys and DeferredRegister.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> extends MappedRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    private ForgeRegistry(ResourceKey<? extends Registry<V>> key) {
        super(key);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        // Makes a new registry for any unknown key, unlike Forge's RegistryManager, which returns
        // null for a key it does not hold.
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>(key));
    }

    /** Host: every registry known, in the order the loader fires their registration events. */
    public static synchronized Collection<ForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    public ResourceKey<? extends Registry<V>> getRegistryKey() { return m_123023_(); }

    @Override public ResourceLocation getKey(V value) { return m_7981_(value); }
    @Override public V getValue(ResourceLocation key) { return m_7745_(key); }
    @Override public boolean containsKey(ResourceLocation key) { return m_7804_(key); }

    @Override public Collection<V> getValues() {
        Collection<V> values = new ArrayList<>();
        forEach(values::add);
        return values;
    }
}
