// Stand-in for Minecraft's BiomeManager: biome lookups by block position over a biome source.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class BiomeManager {
    private final BiomeSource source;

    public BiomeManager(BiomeSource source) {
        this.source = source;
    }

    public Holder<Biome> m_204214_(BlockPos pos) {
        return source.getNoiseBiome(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2);
    }
}
