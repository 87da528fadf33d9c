// Stand-in for Minecraft's EntityDataSerializer: the kind of a synched entity value, which copies values as they are stored.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T m_7020_(T value) {
        return value;
    }
}
