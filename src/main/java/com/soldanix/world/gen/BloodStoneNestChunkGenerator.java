/*
 * Builds each chunk of a single-biome dimension column by column from y -64 to 319, picking every
 * block from its position plus a random source seeded per chunk. The layout has bedrock at both
 * ends, a flesh floor and ceiling speckled with blood stone next to the cavity, air in between,
 * and spiralling flesh pillars, one per 28×28 grid cell. Pillar centres come from a deterministic
 * hash of grid coordinates, so chunks on either side of a border agree on where a pillar stands.
 * Chunk filling and column sampling both go through getBlockState, and the carving, surface,
 * spawning and debug hooks do nothing.
 */
package com.soldanix.world.gen;

import com.soldanix.ExampleMod;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * 血石巢穴维度生成器。
 * 上下两端为基岩，其内为血肉地板与巢穴穹顶，中间是布满扭曲血肉巨柱的巨大空腔。
 */
public class BloodStoneNestChunkGenerator extends ChunkGenerator {

    /**
     * The codec reads and writes one field, "biome", and rebuilds the generator through the
     * constructor; m_6909_ returns it, and ModDimensions registers it.
     */
    public static final Codec<BloodStoneNestChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Biome.f_47431_
                            .fieldOf("biome")
                            .forGetter(generator -> generator.biome)
            ).apply(instance, BloodStoneNestChunkGenerator::new)
    );

    /**
     * Kept only so the codec can write the biome back out; block placement never reads it.
     */
    private final Holder<Biome> biome;

    // Y = 320 ~ -64, 384格
    private static final int FLOOR_HEIGHT = 20;   // Y=-44 巢穴地板表面
    /**
     * Measured down from MAX_Y, so 320 - 20 = 300.
     */
    private static final int CEILING_HEIGHT = 20; // Y=300 巢穴穹顶表面
    private static final int BEDROCK_THICKNESS = 2;
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;
    /**
     * 320 - (-64) = 384; this is the reported generation depth and the length of each noise column
     * array.
     */
    private static final int TOTAL_HEIGHT = MAX_Y - MIN_Y;

    // 血肉巨柱网格系统：每 28x28 格为一个区域，每个区域一根柱子（中心 + 随机偏移）
    private static final int GRID_SIZE = 28;

    public BloodStoneNestChunkGenerator(Holder<Biome> biome) {
        // A fixed biome source gives every position this one biome.
        super(new FixedBiomeSource(biome));
        this.biome = biome;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    @Override
    public void m_213679_(WorldGenRegion level, long seed, RandomState random,
                          BiomeManager biomeManager, StructureManager structureManager,
                          ChunkAccess chunk, GenerationStep.Carving step) {
        // 不需要雕刻
    }

    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager,
                          RandomState random, ChunkAccess chunk) {
        // 不需要表面
    }

    @Override
    public void m_6929_(WorldGenRegion level) {
        // 不生成初始生物
    }

    @Override
    public int m_6331_() {
        return TOTAL_HEIGHT;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender,
                                                     RandomState randomState, StructureManager structureManager,
                                                     ChunkAccess chunk) {
        // Runs fillChunk on the given executor and completes with the same chunk, filled in place.
        return CompletableFuture.supplyAsync(() -> {
            fillChunk(chunk);
            return chunk;
        }, executor);
    }

    private void fillChunk(ChunkAccess chunk) {
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();
        // Seeded from the chunk position, so a chunk gets the same random sequence each time it is
        // generated; because draws happen in x, z, y loop order, changing that order or adding
        // draws changes the speckle pattern.
        RandomSource random = RandomSource.m_216335_(chunk.m_7697_().m_45588_());

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = minX + x;
                int worldZ = minZ + z;

                for (int y = MIN_Y; y < MAX_Y; y++) {
                    BlockState state = getBlockState(worldX, y, worldZ, random);
                    chunk.m_6978_(new BlockPos(x, y, z), state, false);
                }
            }
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so bedrock rows never become flesh; the
     * random source is drawn only in the speckled layers and on pillar surfaces.
     */
    private BlockState getBlockState(int x, int y, int z, RandomSource random) {
        int floorTop = MIN_Y + FLOOR_HEIGHT;        // -44
        int ceilingBottom = MAX_Y - CEILING_HEIGHT;  // 300

        // 最底部基岩
        if (y < MIN_Y + BEDROCK_THICKNESS) {
            // y = -64 and -63.
            return Blocks.f_50752_.m_49966_();
        }
        // 最顶部基岩
        if (y >= MAX_Y - BEDROCK_THICKNESS) {
            // y = 318 and 319.
            return Blocks.f_50752_.m_49966_();
        }

        // 巢穴地板
        if (y < floorTop) {
            // 地板表面掺杂苦血石
            if (y > floorTop - 4 && random.m_188501_() < 0.3f) {
                return ExampleMod.BLOOD_STONE.get().m_49966_();
            }
            return ExampleMod.FLESH_BLOCK.get().m_49966_();
        }

        // 巢穴穹顶
        if (y >= ceilingBottom) {
            // Ceiling rows 300 to 303 can turn to blood stone; higher rows up to 317 are always
            // flesh.
            if (y < ceilingBottom + 4 && random.m_188501_() < 0.3f) {
                return ExampleMod.BLOOD_STONE.get().m_49966_();
            }
            return ExampleMod.FLESH_BLOCK.get().m_49966_();
        }

        // === 血肉巨柱系统 ===
        // 1. 每个 28x28 区域随机放置一根柱子（网格中心 + 随机偏移）
        // 2. 8% 概率在柱子表面生成刷怪孵化块
        if (isPillar(x, y, z)) {
            // The surface test and the random draw happen only for blocks already inside a pillar.
            if (isPillarSurface(x, y, z) && random.m_188501_() < 0.08f) {
                return ExampleMod.BLOOD_STONE_EGG_SPAWNER.get().m_49966_();
            }
            return ExampleMod.BLOOD_STONE_FLESH_PILLAR.get().m_49966_();
        }

        // 广阔空间
        return Blocks.f_50016_.m_49966_();
    }

    // 网格哈希：给定网格坐标，返回确定性伪随机哈希
    private long hashPos(int gx, int gz) {
        // Multiplies and xor-shifts mix the grid coordinates, and long overflow simply wraps;
        // equal (gx, gz) always give the same value.
        long h = (long) gx * 374761393L + (long) gz * 668265263L;
        h = (h ^ (h >> 13)) * 1274126177L;
        return h ^ (h >> 16);
    }

    // 获取网格区域内柱子中心的 X 坐标
    private double getPillarCenterX(int gx, int gz) {
        long h = hashPos(gx, gz);
        // The low 16 bits map to 0..1, then -0.5..0.5, times 28 * 0.6 = 16.8, so the centre lies
        // within ±8.4 of the cell middle; for gx = 0 that is x from 5.6 to 22.4.
        return gx * GRID_SIZE + GRID_SIZE / 2.0
                + (((h & 0xFFFF) / 65535.0) - 0.5) * GRID_SIZE * 0.6;
    }

    // 获取网格区域内柱子中心的 Z 坐标
    private double getPillarCenterZ(int gx, int gz) {
        long h = hashPos(gx, gz);
        // Bits 16 to 31 of the same hash, so the Z offset does not copy the X offset.
        return gz * GRID_SIZE + GRID_SIZE / 2.0
                + (((h >> 16) & 0xFFFF) / 65535.0 - 0.5) * GRID_SIZE * 0.6;
    }

    // 检测 (x,y,z) 是否在血肉巨柱内部（扭曲螺旋形态）
    private boolean isPillar(int x, int y, int z) {
        // Floor division keeps negative coordinates in the right cell: x = -1 gives -0.036,
        // floored to -1, where integer division would give 0.
        int gx = (int) Math.floor(x / (double) GRID_SIZE);
        int gz = (int) Math.floor(z / (double) GRID_SIZE);

        // The 3×3 scan is enough because a pillar reaches at most 8.4 (centre offset) + 3 (sway) +
        // 7 (radius) from its cell middle, which never spans two cells.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                double pillarX = getPillarCenterX(gx + dx, gz + dz);
                double pillarZ = getPillarCenterZ(gx + dx, gz + dz);

                // The sample point moves around a circle of radius 3 as y rises, one turn about
                // every 42 blocks (2π / 0.15), which makes each column spiral.
                double offsetAngle = y * 0.15;
                double shiftX = Math.sin(offsetAngle) * 3.0;
                double shiftZ = Math.cos(offsetAngle) * 3.0;

                double wx = x + shiftX;
                double wz = z + shiftZ;

                double distX = wx - pillarX;
                double distZ = wz - pillarZ;

                double twist = y * 0.08;
                double twistedDx = distX * Math.cos(twist) - distZ * Math.sin(twist);
                double twistedDz = distX * Math.sin(twist) + distZ * Math.cos(twist);

                double twistedDist = Math.sqrt(twistedDx * twistedDx + twistedDz * twistedDz);
                // The radius swings between 3 and 7 with height, and each pillar gets its own
                // phase from its hash.
                double radius = 5.0 + Math.sin(y * 0.2 + hashPos(gx + dx, gz + dz) * 0.01) * 2.0;

                if (twistedDist < radius) return true;
            }
        }
        return false;
    }

    // 检测 (x,y,z) 是否在任意柱子的外层 1.5 格边缘内（用于放置刷怪块）
    private boolean isPillarSurface(int x, int y, int z) {
        int gx = (int) Math.floor(x / (double) GRID_SIZE);
        int gz = (int) Math.floor(z / (double) GRID_SIZE);

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                double pillarX = getPillarCenterX(gx + dx, gz + dz);
                double pillarZ = getPillarCenterZ(gx + dx, gz + dz);

                double offsetAngle = y * 0.15;
                double shiftX = Math.sin(offsetAngle) * 3.0;
                double shiftZ = Math.cos(offsetAngle) * 3.0;

                double wx = x + shiftX;
                double wz = z + shiftZ;

                double distX = wx - pillarX;
                double distZ = wz - pillarZ;

                double twist = y * 0.08;
                double twistedDx = distX * Math.cos(twist) - distZ * Math.sin(twist);
                double twistedDz = distX * Math.sin(twist) + distZ * Math.cos(twist);

                double twistedDist = Math.sqrt(twistedDx * twistedDx + twistedDz * twistedDz);
                double radius = 5.0 + Math.sin(y * 0.2 + hashPos(gx + dx, gz + dz) * 0.01) * 2.0;

                // Shell band: with radius 5, distances from 3.5 up to 5 count; this repeats
                // isPillar's geometry, so both methods must change together or spawners drift off
                // the pillars.
                if (twistedDist >= radius - 1.5 && twistedDist < radius) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int m_6337_() {
        return MIN_Y + FLOOR_HEIGHT;
    }

    @Override
    public int m_142062_() {
        return MIN_Y;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type,
                         LevelHeightAccessor level, RandomState random) {
        // Every column reports the floor top (-44) for any heightmap type, even where a pillar
        // stands.
        return MIN_Y + FLOOR_HEIGHT;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level,
                                 RandomState random) {
        BlockState[] states = new BlockState[TOTAL_HEIGHT];
        for (int y = MIN_Y; y < MAX_Y; y++) {
            // Each block gets a new random source rather than the chunk's seeded one, so speckled
            // blood stone and spawner blocks here can differ from the placed chunk, while bedrock,
            // floor, ceiling and pillar shapes match.
            states[y - MIN_Y] = getBlockState(x, y, z, RandomSource.m_216327_());
        }
        return new NoiseColumn(MIN_Y, states);
    }

    @Override
    public void m_213600_(List<String> info, RandomState random, BlockPos pos) {
        // 不需要调试信息
    }
}
