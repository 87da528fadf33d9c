// Stand-in for Minecraft's LevelHeightAccessor: the vertical build range and its 16-high sections.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141928_();

    int m_141937_();

    default int m_151558_() { return m_141937_() + m_141928_(); }

    default int m_151559_() { return m_141928_() >> 4; }

    default int m_151564_(int y) { return (y >> 4) - (m_141937_() >> 4); }

    default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); }
}
