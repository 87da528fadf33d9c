// Stand-in for Minecraft's ChunkAccess: a 16-wide column of sections that a generator fills and a level reads.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos f_187604_;
    protected final LevelHeightAccessor f_187611_;
    protected final LevelChunkSection[] f_187612_;
    private boolean unsaved;

    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heightAccessor, Holder<Biome> biome) {
        this.f_187604_ = pos;
        this.f_187611_ = heightAccessor;
        this.f_187612_ = new LevelChunkSection[heightAccessor.m_151559_()];
        for (int i = 0; i < f_187612_.length; i++) f_187612_[i] = new LevelChunkSection(biome);
    }

    public ChunkPos m_7697_() { return f_187604_; }

    public LevelChunkSection[] m_7103_() { return f_187612_; }

    @Override public int m_141928_() { return f_187611_.m_141928_(); }

    @Override public int m_141937_() { return f_187611_.m_141937_(); }

    @Override public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (m_151562_(y)) return Blocks.f_50016_.m_49966_();
        return f_187612_[m_151564_(y)].m_62982_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15);
    }

    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    // Sets the state without any block hooks; x and z are taken within the chunk. Returns the old state, or null outside the height range.
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        int y = pos.m_123342_();
        if (m_151562_(y)) return null;
        BlockState old = f_187612_[m_151564_(y)].m_62986_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15, state);
        if (old != state) unsaved = true;
        return old;
    }

    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }

}
