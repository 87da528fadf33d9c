// Stand-in for Minecraft's BiomeSource: which biome a 4x4x4 cell gets.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    // Host form of getNoiseBiome without the climate sampler; coordinates are in 4-block cells.
    public abstract Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ);
}
