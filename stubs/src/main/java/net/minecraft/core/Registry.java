// Stand-in for Minecraft's Registry: values by id and key, with holders.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);

    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    Set<ResourceLocation> m_6566_();

    default boolean m_7804_(ResourceLocation id) { return m_7745_(id) != null; }
}
