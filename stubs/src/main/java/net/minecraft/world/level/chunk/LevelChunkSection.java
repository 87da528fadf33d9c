// Stand-in for Minecraft's LevelChunkSection: a 16x16x16 block of states with its 4x4x4 biome cells.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private PalettedContainer<BlockState> states;
    private final PalettedContainer<Holder<Biome>> f_187995_;
    private int nonEmptyBlockCount;
    private int tickingBlockCount;

    public LevelChunkSection(Holder<Biome> biome) {
        this.f_187995_ = new PalettedContainer<>(2, biome);
    }

    public BlockState m_62982_(int x, int y, int z) {
        return states == null ? Blocks.f_50016_.m_49966_() : states.m_63087_(x, y, z);
    }

    /**
     * Writes without taking the container's lock, which Minecraft takes for this call; air set
     * into a section with no block storage yet is handed straight back, and no storage is created.
     */
    public BlockState m_62986_(int x, int y, int z, BlockState state) {
        if (states == null) {
            if (state == Blocks.f_50016_.m_49966_()) return state;
            states = new PalettedContainer<>(4, Blocks.f_50016_.m_49966_());
        }
        BlockState old = states.m_63127_(x, y, z, state);
        if (!old.m_60795_()) nonEmptyBlockCount--;
        if (old.m_60823_()) tickingBlockCount--;
        if (!state.m_60795_()) nonEmptyBlockCount++;
        if (state.m_60823_()) tickingBlockCount++;
        return old;
    }

    public boolean m_63014_() { return tickingBlockCount > 0; }

    public Holder<Biome> m_204433_(int x, int y, int z) { return f_187995_.m_63087_(x, y, z); }

    // Host helper: sets the biome of one 4x4x4 cell (used while a chunk is generated).
    public void setBiome(int x, int y, int z, Holder<Biome> biome) { f_187995_.m_63127_(x, y, z, biome); }
}
