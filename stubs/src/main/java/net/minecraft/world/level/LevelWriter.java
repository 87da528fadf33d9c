// Stand-in for Minecraft's LevelWriter: setting and destroying blocks, adding entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7967_(Entity entity);

    boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursionLeft);

    default boolean m_46961_(BlockPos pos, boolean drop) { return m_7740_(pos, drop, null, 512); }
}
