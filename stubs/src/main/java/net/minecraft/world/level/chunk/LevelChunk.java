// Stand-in for Minecraft's LevelChunk: a chunk that belongs to a level, which holds its block entities.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos, Holder<Biome> biome) {
        super(pos, level, biome);
        this.level = level;
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return level.m_7702_(pos); }
}
