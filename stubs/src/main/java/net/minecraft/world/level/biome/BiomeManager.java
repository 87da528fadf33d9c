// Stand-in for Minecraft's BiomeManager: biome lookups by block position over a biome source.
package net.minecraft.world.level.biome;


public class BiomeManager {
    private final BiomeSource source;

    public BiomeManager(BiomeSource source) {
        this.source = source;
    }

}
