// Stand-in for Minecraft's FlatLevelSource: the overworld's flat terrain (bedrock at the bottom, stone to y=60, dirt 61-62, grass at 63).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    /**
     * Stores only a biome field, whereas Minecraft's flat generator serialises its full layer
     * settings.
     */
    public static final Codec<FlatLevelSource> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Biome.f_47431_.fieldOf("biome").forGetter(source -> source.biome)
    ).apply(instance, FlatLevelSource::new));

    private static final int SURFACE_Y = 63;
    private final Holder<Biome> biome;

    public FlatLevelSource() {
        this(Biome.holder(new ResourceLocation("plains")));
    }

    public FlatLevelSource(Holder<Biome> biome) {
        super(new FixedBiomeSource(biome));
        this.biome = biome;
    }

    private BlockState stateAt(int y, int minY) {
        if (y == minY) return Blocks.f_50752_.m_49966_();
        if (y <= 60) return Blocks.f_50069_.m_49966_();
        if (y <= 62) return Blocks.f_50493_.m_49966_();
        if (y == SURFACE_Y) return Blocks.f_50440_.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    @Override protected Codec<? extends ChunkGenerator> m_6909_() { return CODEC; }

    @Override public void m_213679_(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager,
                                    StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState random, ChunkAccess chunk) {
    }

    @Override public void m_6929_(WorldGenRegion level) {
    }

    @Override public int m_6331_() { return 384; }

    /**
     * Sets the blocks and returns an already completed future; unlike Minecraft's flat generator,
     * it leaves the chunk's heightmaps untouched.
     */
    @Override public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random,
                                                               StructureManager structureManager, ChunkAccess chunk) {
        int minY = chunk.m_141937_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = minY; y <= SURFACE_Y && y < chunk.m_151558_(); y++) {
            BlockState state = stateAt(y, minY);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) chunk.m_6978_(pos.m_122178_(x, y, z), state, false);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Reports sea level 63, where Minecraft's flat generator reports -63.
     */
    @Override public int m_6337_() { return SURFACE_Y; }

    @Override public int m_142062_() { return -64; }

    /**
     * Gives 64 for every column and heightmap type and ignores the level, while Minecraft derives
     * it from the layers and the level's build height.
     */
    @Override public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return SURFACE_Y + 1;
    }

    @Override public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random) {
        BlockState[] states = new BlockState[level.m_141928_()];
        for (int i = 0; i < states.length; i++) states[i] = stateAt(level.m_141937_() + i, level.m_141937_());
        return new NoiseColumn(level.m_141937_(), states);
    }

    @Override public void m_213600_(List<String> info, RandomState random, BlockPos pos) {
        info.add("Flat: grass at y=" + SURFACE_Y);
    }
}
