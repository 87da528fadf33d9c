// Stand-in for Forge's RegistryObject: a handle filled when its registry's event has run; get() before that fails.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private T value;

    RegistryObject(ResourceKey<? extends Registry<? super T>> registryKey, ResourceLocation id) {
        this.id = id;
        @SuppressWarnings("unchecked")
        ResourceKey<T> k = (ResourceKey<T>) ResourceKey.m_135785_((ResourceKey) registryKey, id);
        this.key = k;
    }

    /**
     * Stores the given value as is, with no check against a registry, where Forge looks the value
     * up by id.
     */
    void fill(T value) { this.value = value; }

    @Override public T get() { return Objects.requireNonNull(value, () -> "Registry Object not present: " + id); }

    public boolean isPresent() { return value != null; }

    public ResourceLocation getId() { return id; }

    public ResourceKey<T> getKey() { return key; }
}
