// Stand-in for Minecraft's LevelAccessor: a level's server, random, chunk source, particles and scheduled ticks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkSource;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    MinecraftServer m_7654_();

    ChunkSource m_7726_();

    RandomSource m_213780_();

    void m_186460_(BlockPos pos, Block block, int delay);
}
