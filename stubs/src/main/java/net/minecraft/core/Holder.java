// Stand-in for Minecraft's Holder: a reference to a registry value, direct or keyed.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(k -> k == key).orElse(false); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        /**
         * Built already bound here; the game's Reference can start unbound and throws on value()
         * until bound.
         */
        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
