/*
 * Runs a stationary node mob that, while a player is within 128 blocks, turns the blocks around it
 * into infection blocks and records each converted position against its UUID in the shared
 * InfectionNodeData. Each pass of m_8119_ drives three timed jobs. A build job places a random
 * shape at the next point of a square spiral. A breadth-first flood converts up to 50 queued
 * positions. A reinfection job samples recorded positions and restores any that no longer hold a
 * protected block. InfectionNodeData is the state shared between nodes: the expansion queue, the
 * infected and pending sets, and the cooldown that limits spawning of
 * BloodStoneAdvancedInfectionNode. The static tables decide what a block turns into and which
 * blocks the flood stops at.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.block.PetrifiedMuscleBlock;
import com.soldanix.data.InfectionNodeData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * BloodStoneAdvancedInfectionNode is a subtype, since checkAndSpawnAdvancedNode tells the two
 * apart inside one query for this class. The protected getters below are the values a subtype can
 * replace.
 */
public class BloodStoneInfectionNode extends PathfinderMob {
    /**
     * Gap, in m_8119_ passes, between processReinfection runs. reinfectionCooldown starts at 0, so
     * the first pass runs it at once.
     */
    protected static final int REINFECTION_INTERVAL = 20;
    /**
     * Gap between buildStructure runs, read through getBuildInterval. Because buildCooldown starts
     * at 0, the first structure goes up on the first pass that gets past the player check.
     */
    protected static final int BUILD_INTERVAL = 100;
    /**
     * Cap on positions polled per spreadInfection call. A polled position that turns out protected
     * still counts, so a run of 50 protected entries uses up a whole pass.
     */
    protected static final int BLOCKS_PER_TICK = 50;
    /**
     * The flood keeps within this many blocks of its node, so crossing open air it still comes to
     * an end.
     */
    protected static final int FLOOD_RADIUS = 32;

    protected int reinfectionCooldown = 0;
    protected int buildCooldown = 0;
    /**
     * Starts at 40, so the first regeneration waits 40 passes; after that it resets to
     * getRegenInterval.
     */
    protected int regenCooldown = 40;
    /**
     * buildIndex and the flood queue are not saved with SpawnTime, so they start fresh whenever
     * the entity is rebuilt from a tag. hasSpawnedDiggers is saved, so a reload brings no more.
     */
    protected int buildIndex = 0;
    protected boolean hasSpawnedDiggers = false;
    /**
     * -1 means not yet set. m_8119_ fills it with the level's m_46467_ value on its first pass
     * past the player check, and the 2400 age check counts from there.
     */
    protected long spawnTime = -1;
    /**
     * Set to true before checkAndSpawnAdvancedNode is called, so each node makes only one attempt,
     * even when the cooldown or the node counts turn it down.
     */
    protected boolean hasCheckedAdvancedSpawn = false;

    /**
     * FIFO queue of the breadth-first flood. buildStructure and spreadInfection add to it, and
     * spreadInfection polls it.
     */
    protected final Queue<BlockPos> infectionQueue = new LinkedList<>();
    /**
     * Every position ever added to infectionQueue. Nothing here removes entries, so apart from the
     * start seed a position enters the queue at most once per node instance.
     */
    protected final Set<BlockPos> queuedPositions = new HashSet<>();

    /**
     * Pool that infectBlock and both reinfection passes draw from when a block has no
     * WRAITH_TO_STAINED entry.
     */
    protected static final List<Block> INFECTION_BLOCKS = new ArrayList<>();

    /**
     * placeBlock picks from these 11 blocks with equal weight.
     */
    protected static final List<Block> BUILDING_BLOCKS = new ArrayList<>();

    /**
     * Blocks the flood neither converts nor expands through. spreadInfection skips a protected
     * position before its neighbor loop, so these blocks act as walls.
     */
    protected static final Set<Block> PROTECTED_BLOCKS = new HashSet<>();

    /**
     * Maps 21 wraith rock blocks to stained forms. The keys stay out of PROTECTED_BLOCKS so they
     * get converted; the values are in it, so a stained block is never converted again.
     */
    protected static final Map<Block, Block> WRAITH_TO_STAINED = new HashMap<>();

    static {
        BUILDING_BLOCKS.add(ExampleMod.FLESH_BLOCK.get());
        BUILDING_BLOCKS.add(ExampleMod.BLOOD_STONE.get());
        BUILDING_BLOCKS.add(ExampleMod.BLOOD_STONE_FLESH_PILLAR.get());
        BUILDING_BLOCKS.add(ExampleMod.BLOOD_STONE_EGG_SPAWNER.get());
        BUILDING_BLOCKS.add(ExampleMod.PETRIFIED_MUSCLE.get());
        BUILDING_BLOCKS.add(ExampleMod.BLOOD_ROCK_BRICKS.get());
        BUILDING_BLOCKS.add(ExampleMod.POLISHED_BLOOD_ROCK.get());
        BUILDING_BLOCKS.add(ExampleMod.SMOOTH_BLOOD_ROCK.get());
        BUILDING_BLOCKS.add(ExampleMod.BLOOD_ROCK_PILLAR.get());
        BUILDING_BLOCKS.add(ExampleMod.BLOOD_ROCK_GLYPH.get());
        BUILDING_BLOCKS.add(ExampleMod.CRACKED_BLOOD_ROCK_BRICKS.get());

        // A copy taken after all 11 adds; a later change to BUILDING_BLOCKS would not reach it.
        INFECTION_BLOCKS.addAll(BUILDING_BLOCKS);

        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_BRICKS.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_BRICKS.get());
        WRAITH_TO_STAINED.put(ExampleMod.POLISHED_WRAITH_ROCK.get(), ExampleMod.BLOOD_STAINED_POLISHED_WRAITH_ROCK.get());
        WRAITH_TO_STAINED.put(ExampleMod.SMOOTH_WRAITH_ROCK.get(), ExampleMod.BLOOD_STAINED_SMOOTH_WRAITH_ROCK.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_PILLAR.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_PILLAR.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_GLYPH.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_GLYPH.get());
        WRAITH_TO_STAINED.put(ExampleMod.CRACKED_WRAITH_ROCK_BRICKS.get(), ExampleMod.CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICKS.get());

        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_BRICK_STAIRS.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_BRICK_SLAB.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_BRICK_WALL.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_BRICK_WALL.get());
        WRAITH_TO_STAINED.put(ExampleMod.POLISHED_WRAITH_ROCK_STAIRS.get(), ExampleMod.BLOOD_STAINED_POLISHED_WRAITH_ROCK_STAIRS.get());
        WRAITH_TO_STAINED.put(ExampleMod.POLISHED_WRAITH_ROCK_SLAB.get(), ExampleMod.BLOOD_STAINED_POLISHED_WRAITH_ROCK_SLAB.get());
        WRAITH_TO_STAINED.put(ExampleMod.POLISHED_WRAITH_ROCK_WALL.get(), ExampleMod.BLOOD_STAINED_POLISHED_WRAITH_ROCK_WALL.get());
        WRAITH_TO_STAINED.put(ExampleMod.SMOOTH_WRAITH_ROCK_STAIRS.get(), ExampleMod.BLOOD_STAINED_SMOOTH_WRAITH_ROCK_STAIRS.get());
        WRAITH_TO_STAINED.put(ExampleMod.SMOOTH_WRAITH_ROCK_SLAB.get(), ExampleMod.BLOOD_STAINED_SMOOTH_WRAITH_ROCK_SLAB.get());
        WRAITH_TO_STAINED.put(ExampleMod.SMOOTH_WRAITH_ROCK_WALL.get(), ExampleMod.BLOOD_STAINED_SMOOTH_WRAITH_ROCK_WALL.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_STAIRS.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_STAIRS.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_SLAB.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_SLAB.get());
        WRAITH_TO_STAINED.put(ExampleMod.WRAITH_ROCK_WALL.get(), ExampleMod.BLOOD_STAINED_WRAITH_ROCK_WALL.get());
        WRAITH_TO_STAINED.put(ExampleMod.CRACKED_WRAITH_ROCK_BRICK_STAIRS.get(), ExampleMod.CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS.get());
        WRAITH_TO_STAINED.put(ExampleMod.CRACKED_WRAITH_ROCK_BRICK_SLAB.get(), ExampleMod.CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB.get());

        // These copies read INFECTION_BLOCKS and WRAITH_TO_STAINED, so they must stay after both
        // are filled.
        PROTECTED_BLOCKS.addAll(INFECTION_BLOCKS);
        PROTECTED_BLOCKS.addAll(WRAITH_TO_STAINED.values());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STONE_EGG.get());

        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_ROCK_BRICK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_ROCK_BRICK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_ROCK_BRICK_WALL.get());
        PROTECTED_BLOCKS.add(ExampleMod.POLISHED_BLOOD_ROCK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.POLISHED_BLOOD_ROCK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.POLISHED_BLOOD_ROCK_WALL.get());
        PROTECTED_BLOCKS.add(ExampleMod.SMOOTH_BLOOD_ROCK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.SMOOTH_BLOOD_ROCK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.SMOOTH_BLOOD_ROCK_WALL.get());
        PROTECTED_BLOCKS.add(ExampleMod.CRACKED_BLOOD_ROCK_BRICK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.CRACKED_BLOOD_ROCK_BRICK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_ROCK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_ROCK_SLAB.get());

        // Several of these entries are already present through WRAITH_TO_STAINED.values(); the set
        // ignores the repeats.
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_WRAITH_ROCK_BRICK_WALL.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_POLISHED_WRAITH_ROCK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_POLISHED_WRAITH_ROCK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_POLISHED_WRAITH_ROCK_WALL.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_SMOOTH_WRAITH_ROCK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_SMOOTH_WRAITH_ROCK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_SMOOTH_WRAITH_ROCK_WALL.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_WRAITH_ROCK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_WRAITH_ROCK_SLAB.get());
        PROTECTED_BLOCKS.add(ExampleMod.BLOOD_STAINED_WRAITH_ROCK_WALL.get());
        PROTECTED_BLOCKS.add(ExampleMod.CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS.get());
        PROTECTED_BLOCKS.add(ExampleMod.CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB.get());
    }

    /**
     * Looked up once when the class loads. spreadBiome reads it from each section and casts the
     * value to a PalettedContainer of biome holders.
     */
    protected static final Field BIOMES_FIELD = ObfuscationReflectionHelper.findField(LevelChunkSection.class, "f_187995_");

    public BloodStoneInfectionNode(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 0.0D)
                .m_22268_(Attributes.f_22284_, 10.0D);
    }

    
    /**
     * Read each time buildCooldown runs out, so an overriding value takes effect from the next
     * reset.
     */
    protected int getBuildInterval() {
        return BUILD_INTERVAL;
    }

    
    protected int getBlocksPerTick() {
        return BLOCKS_PER_TICK;
    }

    
    /**
     * Read at each reset of regenCooldown; the first wait is always the field's initial 40.
     */
    protected int getRegenInterval() {
        return 40;
    }

    
    protected float getRegenAmount() {
        return 4.0F;
    }

    
    /**
     * Number of BloodStoneDigger entities spawnCompanions adds; zero or a negative count adds
     * none.
     */
    protected int getCompanionDiggerCount() {
        return 5;
    }

    
    protected void spawnCompanions(ServerLevel serverLevel) {
        int count = this.getCompanionDiggerCount();
        for (int i = 0; i < count; i++) {
            com.soldanix.entity.BloodStoneDigger digger =
                    new com.soldanix.entity.BloodStoneDigger(ExampleMod.BLOOD_STONE_DIGGER.get(), serverLevel);
            // angle multiplies a random draw by 2π, and dist adds 2 to four times a draw. Draws of
            // 0.5 and 0.5 put the digger 4 blocks away at angle π, on the negative x side of the
            // node and at the node's own height.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double dist = 2.0 + this.f_19796_.m_188500_() * 4.0;
            digger.m_7678_(
                    this.m_20185_() + Math.cos(angle) * dist,
                    this.m_20186_(),
                    this.m_20189_() + Math.sin(angle) * dist,
                    this.f_19796_.m_188501_() * 360.0f, 0);
            serverLevel.m_7967_(digger);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below runs only when f_46443_ is false on the level and m_6084_ is true;
        // super runs in every case.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) {
            return;
        }

        // With no player near, the cooldowns pause. Once spawnTime is set, though, the age used
        // for the 2400 check keeps growing with level time even while nobody is near.
        if (!this.isAnyPlayerNearby(128.0)) {
            return;
        }

        if (this.spawnTime < 0) {
            this.spawnTime = this.m_9236_().m_46467_();
        }

        if (!this.hasSpawnedDiggers && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.hasSpawnedDiggers = true;
            this.spawnCompanions(serverLevel);
        }

        if (!this.hasCheckedAdvancedSpawn && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Example: spawnTime 1000 means the one advanced-node attempt happens on the first
            // qualifying pass at level time 3400 or later.
            long aliveTime = this.m_9236_().m_46467_() - this.spawnTime;
            if (aliveTime >= 2400) { 
                this.hasCheckedAdvancedSpawn = true;
                this.checkAndSpawnAdvancedNode(serverLevel);
            }
        }

        this.buildCooldown--;
        if (this.buildCooldown <= 0) {
            this.buildCooldown = this.getBuildInterval();
            this.buildStructure();
        }

        // Runs on every qualifying pass, unlike the build and reinfection jobs, which wait out
        // their counters.
        this.spreadInfection();

        this.reinfectionCooldown--;
        if (this.reinfectionCooldown <= 0) {
            this.reinfectionCooldown = REINFECTION_INTERVAL;
            this.processReinfection();
        }

        this.regenCooldown--;
        if (this.regenCooldown <= 0) {
            this.regenCooldown = this.getRegenInterval();
            // Raises health by getRegenAmount and clamps it to the maximum: 58 plus 4 against a
            // cap of 60 gives 60. When health is already at the cap, the interval passes with no
            // change.
            if (this.m_21223_() < this.m_21233_()) {
                this.m_21153_(Math.min(this.m_21223_() + this.getRegenAmount(), this.m_21233_()));
            }
        }
    }

    // Walks square rings outward from the node; index 0 is the block below it
    protected BlockPos getSpiralPos(int index) {
        if (index == 0) return this.m_20183_().m_7495_();
        // ring is the spiral ring holding index. For index 8, sqrt(9) is 3, (3−1)/2 is 1, so ring
        // 1; for index 9, sqrt(10) is about 3.16, so the ceiling gives ring 2.
        int ring = (int) Math.ceil((Math.sqrt(index + 1) - 1) / 2);
        // Number of cells inside the earlier rings: 1 for ring 1, 9 for ring 2. Each ring adds
        // 8·ring cells split into four sides of 2·ring.
        int ringStart = (2 * ring - 1) * (2 * ring - 1);
        int offset = index - ringStart;
        int sideLen = 2 * ring;
        // Example: index 8 gives offset 7, sideLen 2, side 3 and pos 1, so x = 1 and z = 0, the
        // cell just east of the center.
        int side = offset / sideLen;
        int pos = offset % sideLen;
        int x, z;
        switch (side) {
            case 0 -> { x = ring - pos; z = -ring; }
            case 1 -> { x = -ring; z = -ring + pos; }
            case 2 -> { x = -ring + pos; z = ring; }
            default -> { x = ring; z = ring - pos; }
        }
        // Multiplies ring coordinates by 4, so spiral index 1 lands at offset (4, 0, −4) from the
        // node.
        int spacing = 4;
        return this.m_20183_().m_7918_(x * spacing, 0, z * spacing);
    }

    
    /**
     * Scans from 4 above pos down to 8 below and returns one above the first state that fails
     * m_60795_. Example: for pos y 64 with the first such state at 62, it returns 63. If all 13
     * checks pass m_60795_, pos's own y is returned.
     */
    protected int getGroundY(BlockPos pos) {
        net.minecraft.core.BlockPos.MutableBlockPos mutable = pos.m_122032_();
        for (int dy = 4; dy >= -8; dy--) {
            mutable.m_142448_(pos.m_123342_() + dy);
            if (!this.m_9236_().m_8055_(mutable).m_60795_()) {
                return mutable.m_123342_() + 1;
            }
        }
        return pos.m_123342_();
    }

    protected void buildStructure() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            InfectionNodeData data = InfectionNodeData.get(serverLevel);

            // Positions other code has put in InfectionNodeData. Each of their six neighbors is
            // queued unless it is already queued or holds a protected block; this step does not
            // call isWithinFlood.
            Set<BlockPos> expansions = data.drainExpansionQueue();
            for (BlockPos expandPos : expansions) {
                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = expandPos.m_121945_(dir);
                    if (!this.queuedPositions.contains(neighbor)) {
                        BlockState neighborState = this.m_9236_().m_8055_(neighbor);
                        if (!PROTECTED_BLOCKS.contains(neighborState.m_60734_())) {
                            this.infectionQueue.add(neighbor);
                            this.queuedPositions.add(neighbor);
                        }
                    }
                }
            }

            // Advances one spiral cell per build. The cell keeps the spiral's x and z and takes
            // its y from getGroundY.
            BlockPos base = this.getSpiralPos(this.buildIndex);
            int y = this.getGroundY(base);
            base = new BlockPos(base.m_123341_(), y, base.m_123343_());
            this.buildIndex++;
            // Picks one of four shapes with equal odds.
            int type = this.f_19796_.m_188503_(4);
            switch (type) {
                case 0 -> this.buildPillar(base, data);
                case 1 -> this.buildWall(base, data);
                case 2 -> this.buildFloor(base, data);
                case 3 -> this.buildArch(base, data);
            }
        }
    }

    /**
     * Only PETRIFIED_MUSCLE varies, getting one of four horizontal FACING values; every other
     * block keeps its default state.
     */
    protected static BlockState getRandomizedBlockState(Block block, RandomSource rand) {
        BlockState state = block.m_49966_();
        
        if (block == ExampleMod.PETRIFIED_MUSCLE.get()) {
            Direction[] directions = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
            state = state.m_61124_(PetrifiedMuscleBlock.FACING, directions[rand.m_188503_(4)]);
        }
        
        return state;
    }

    
    /**
     * Overwrites whatever is at pos, protected or not, and binds pos to this node's UUID in
     * InfectionNodeData.
     */
    protected void placeBlock(BlockPos pos, InfectionNodeData data) {
        Block block = BUILDING_BLOCKS.get(this.f_19796_.m_188503_(BUILDING_BLOCKS.size()));
        this.m_9236_().m_7731_(pos, getRandomizedBlockState(block, this.f_19796_), 3);
        data.addInfectedBlock(pos, this.m_20148_());
    }

    
    /**
     * Records pos against this node without touching the block, which lets the shapes claim the
     * space around them.
     */
    protected void markInfected(BlockPos pos, InfectionNodeData data) {
        data.addInfectedBlock(pos, this.m_20148_());
    }

    protected void buildPillar(BlockPos base, InfectionNodeData data) {
        // Height is 3 to 5. The marking loop also records one position below and one above the
        // placed column, so a 3-high pillar marks 5 positions.
        int height = 3 + this.f_19796_.m_188503_(3);
        for (int dy = 0; dy < height; dy++) {
            this.placeBlock(base.m_6630_(dy), data);
        }
        for (int dy = -1; dy <= height; dy++) {
            this.markInfected(base.m_6630_(dy), data);
        }
    }

    protected void buildWall(BlockPos base, InfectionNodeData data) {
        // Length 3 to 5, 3 high, running along +x or +z. The marking pass pads one cell on each
        // end and one below and above, so a length-3 wall places 9 blocks and marks 5×5 = 25
        // positions in its plane.
        int length = 3 + this.f_19796_.m_188503_(3);
        boolean eastWest = this.f_19796_.m_188499_();
        for (int i = 0; i < length; i++) {
            for (int dy = 0; dy < 3; dy++) {
                BlockPos pos;
                if (eastWest) {
                    pos = base.m_7918_(i, dy, 0);
                } else {
                    pos = base.m_7918_(0, dy, i);
                }
                this.placeBlock(pos, data);
            }
        }
        for (int i = -1; i <= length; i++) {
            for (int dy = -1; dy <= 3; dy++) {
                BlockPos pos;
                if (eastWest) {
                    pos = base.m_7918_(i, dy, 0);
                } else {
                    pos = base.m_7918_(0, dy, i);
                }
                this.markInfected(pos, data);
            }
        }
    }

    protected void buildFloor(BlockPos base, InfectionNodeData data) {
        // Places a 3×3 square level with base, then marks a 5×5 square at that level and the level
        // above, 50 positions in all.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                this.placeBlock(base.m_7918_(dx, 0, dz), data);
            }
        }
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                this.markInfected(base.m_7918_(dx, 0, dz), data);
                this.markInfected(base.m_7918_(dx, 1, dz), data);
            }
        }
    }

    protected void buildArch(BlockPos base, InfectionNodeData data) {
        // Example: width 2 and height 3 give legs at dx 0 and 2 from dy 0 to 2, plus a lintel at
        // dy 3 across dx 0 to 2, for 9 blocks. The marking pass then covers dx −1 to 3 by dy −1 to
        // 4, which is 30 positions.
        int width = 2 + this.f_19796_.m_188503_(2);
        int height = 3 + this.f_19796_.m_188503_(2);
        for (int dy = 0; dy < height; dy++) {
            this.placeBlock(base.m_7918_(0, dy, 0), data);
            this.placeBlock(base.m_7918_(width, dy, 0), data);
        }
        for (int dx = 0; dx <= width; dx++) {
            this.placeBlock(base.m_7918_(dx, height, 0), data);
        }
        for (int dx = -1; dx <= width + 1; dx++) {
            for (int dy = -1; dy <= height + 1; dy++) {
                this.markInfected(base.m_7918_(dx, dy, 0), data);
            }
        }
    }

    protected void spreadInfection() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            InfectionNodeData data = InfectionNodeData.get(serverLevel);

            // An empty queue is reseeded at the block below the node. If that block passes
            // m_60795_, the seed becomes the first position from 2 below to 2 above the node that
            // fails it; if none does, the block below is kept. The seed is added even when
            // queuedPositions already holds it.
            if (this.infectionQueue.isEmpty()) {
                BlockPos start = this.m_20183_().m_7495_();
                if (this.m_9236_().m_8055_(start).m_60795_()) {
                    for (int dy = -2; dy <= 2; dy++) {
                        BlockPos test = this.m_20183_().m_7918_(0, dy, 0);
                        if (!this.m_9236_().m_8055_(test).m_60795_()) {
                            start = test;
                            break;
                        }
                    }
                }
                this.infectionQueue.add(start);
                this.queuedPositions.add(start);
            }

            int processed = 0;
            BlockPos.MutableBlockPos mutableNeighbor = new BlockPos.MutableBlockPos();
            
            // Breadth-first: positions are polled in the order they were queued, so nearer
            // positions are converted before farther ones.
            while (!this.infectionQueue.isEmpty() && processed < BLOCKS_PER_TICK) {
                BlockPos current = this.infectionQueue.poll();
                processed++;

                BlockState state = this.m_9236_().m_8055_(current);
                if (PROTECTED_BLOCKS.contains(state.m_60734_())) {
                    continue;
                }

                // Positions already in InfectionNodeData are left alone but still expand.
                // Positions passing m_60795_ are only recorded, which lets the flood cross open
                // space without placing blocks there.
                if (!data.isInfected(current)) {
                    if (state.m_60795_()) {
                        data.addInfectedBlock(current, this.m_20148_());
                    } else {
                        this.infectBlock(current);
                    }
                }

                for (Direction dir : Direction.values()) {
                    mutableNeighbor.m_122178_(
                        current.m_123341_() + dir.m_122429_(),
                        current.m_123342_() + dir.m_122430_(),
                        current.m_123343_() + dir.m_122431_()
                    );
                    // A neighbor is queued only if it has not been seen, lies within FLOOD_RADIUS
                    // and is not protected. The copy made by m_7949_ is what gets stored, because
                    // mutableNeighbor is reused for every direction.
                    if (!this.queuedPositions.contains(mutableNeighbor) && this.isWithinFlood(mutableNeighbor)) {
                        BlockState neighborState = this.m_9236_().m_8055_(mutableNeighbor);
                        if (!PROTECTED_BLOCKS.contains(neighborState.m_60734_())) {
                            BlockPos immutableNeighbor = mutableNeighbor.m_7949_();
                            this.infectionQueue.add(immutableNeighbor);
                            this.queuedPositions.add(immutableNeighbor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both floods, this node's and the advanced node's, queue only positions within FLOOD_RADIUS
     * of their node.
     */
    protected boolean isWithinFlood(BlockPos pos) {
        // Compares m_123331_ against 1024, the square of FLOOD_RADIUS, so the bound is a sphere;
        // an offset of (30, 10, 0) gives 1000 and is inside.
        return pos.m_123331_(this.m_20183_()) <= FLOOD_RADIUS * FLOOD_RADIUS;
    }

    /**
     * A wraith rock block always becomes its mapped stained form; any other block becomes a random
     * INFECTION_BLOCKS entry. On a ServerLevel the position is then recorded and its biome cell
     * changed.
     */
    protected void infectBlock(BlockPos pos) {
        BlockState currentState = this.m_9236_().m_8055_(pos);
        if (currentState.m_60795_() || PROTECTED_BLOCKS.contains(currentState.m_60734_())) {
            return;
        }
        Block currentBlock = currentState.m_60734_();
        Block infectedBlock;
        if (WRAITH_TO_STAINED.containsKey(currentBlock)) {
            infectedBlock = WRAITH_TO_STAINED.get(currentBlock);
        } else {
            infectedBlock = INFECTION_BLOCKS.get(this.f_19796_.m_188503_(INFECTION_BLOCKS.size()));
        }
        this.m_9236_().m_7731_(pos, getRandomizedBlockState(infectedBlock, this.f_19796_), 3);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            InfectionNodeData.get(serverLevel).addInfectedBlock(pos, this.m_20148_());
            this.spreadBiome(serverLevel, pos);
        }
    }

    protected void spreadBiome(ServerLevel serverLevel, BlockPos pos) {
        // Returns with nothing changed when the registry has no entry for
        // BLOOD_STONE_INFESTED_BIOME_KEY.
        net.minecraft.core.Holder<Biome> targetBiome = serverLevel.m_9598_()
                .m_175515_(Registries.f_256952_)
                .m_203636_(ExampleMod.BLOOD_STONE_INFESTED_BIOME_KEY)
                .orElse(null);
        if (targetBiome == null) {
            return;
        }
        LevelChunk chunk = serverLevel.m_46745_(pos);
        int sectionIndex = chunk.m_151564_(pos.m_123342_());
        // Positions outside the chunk's section range, or in a null section, leave the biome
        // untouched.
        if (sectionIndex < 0 || sectionIndex >= chunk.m_7103_().length) {
            return;
        }
        LevelChunkSection section = chunk.m_7103_()[sectionIndex];
        if (section == null) {
            return;
        }
        try {
            PalettedContainer<Holder<Biome>> biomes = (PalettedContainer<Holder<Biome>>) BIOMES_FIELD.get(section);
            // Biomes are stored per 4x4x4 cell within the section
            int qx = (pos.m_123341_() & 15) >> 2;
            // Example: x = −7 gives −7 & 15 = 9, and 9 >> 2 = 2, so the cell is column 2 of 0 to
            // 3.
            int qy = (pos.m_123342_() & 15) >> 2;
            int qz = (pos.m_123343_() & 15) >> 2;
            biomes.m_63091_(qx, qy, qz, targetBiome);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Runs even when the reflective read failed and printed its stack trace.
        chunk.m_8092_(true);
    }

    protected void processReinfection() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            InfectionNodeData data = InfectionNodeData.get(serverLevel);

            int totalInfected = data.getEstimatedInfectedCount();
            if (totalInfected > 0) {
                // Samples at most 100 random recorded positions. A sampled position that fails
                // m_60795_ and holds no protected block is reported through reportBlockChanged, so
                // data can put it into the pending set drained just below.
                int checkCount = Math.min(100, totalInfected);
                for (int i = 0; i < checkCount; i++) {
                    BlockPos checkPos = data.getRandomInfectedPosition(this.f_19796_);
                    if (checkPos != null) {
                        BlockState state = serverLevel.m_8055_(checkPos);
                        if (!state.m_60795_() && !PROTECTED_BLOCKS.contains(state.m_60734_())) {
                            data.reportBlockChanged(checkPos);
                        }
                    }
                }
            }

            Set<BlockPos> pending = data.getAndClearPendingReinfection();
            for (BlockPos pos : pending) {
                // Only bound nodes that still resolve by UUID to a BloodStoneInfectionNode with
                // m_6084_ true are kept. With none left, the position loses all bindings and is
                // not restored.
                List<UUID> originalNodes = data.getBoundNodes(pos);

                List<UUID> aliveNodes = new ArrayList<>();
                for (UUID uuid : originalNodes) {
                    Entity entity = serverLevel.m_8791_(uuid);
                    if (entity instanceof BloodStoneInfectionNode && entity.m_6084_()) {
                        aliveNodes.add(uuid);
                    }
                }

                if (aliveNodes.isEmpty()) {
                    data.removeNodeBindings(pos);
                    continue;
                }

                // Bindings are cleared and re-added for the living nodes only, which drops dead
                // UUIDs from the position.
                data.removeNodeBindings(pos);
                for (UUID uuid : aliveNodes) {
                    data.addInfectedBlock(pos, uuid);
                }

                BlockState state = serverLevel.m_8055_(pos);
                if (!state.m_60795_() && !PROTECTED_BLOCKS.contains(state.m_60734_())) {
                    Block currentBlock = state.m_60734_();
                    Block infectedBlock;
                    if (WRAITH_TO_STAINED.containsKey(currentBlock)) {
                        infectedBlock = WRAITH_TO_STAINED.get(currentBlock);
                    } else {
                        infectedBlock = INFECTION_BLOCKS.get(this.f_19796_.m_188503_(INFECTION_BLOCKS.size()));
                    }
                    // Uses the block's default state rather than getRandomizedBlockState.
                    serverLevel.m_7731_(pos, infectedBlock.m_49966_(), 3);
                }
            }
        }
    }

    
    protected boolean isAnyPlayerNearby(double range) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double rangeSqr = range * range;
            for (ServerPlayer player : serverLevel.m_6907_()) {
                // The comparison is strict: with range 128, a squared distance of exactly 16384
                // does not count. A level that is not a ServerLevel always yields false.
                if (player.m_20280_(this) < rangeSqr) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Does the same work as processReinfection without a node instance. It samples up to 200
     * positions, draws from the level's random source, checks the block before checking the bound
     * nodes, and places randomized states.
     */
    public static void processGlobalReinfection(ServerLevel serverLevel) {
        InfectionNodeData data = InfectionNodeData.get(serverLevel);

        int totalInfected = data.getEstimatedInfectedCount();
        if (totalInfected > 0) {
            int checkCount = Math.min(200, totalInfected);
            for (int i = 0; i < checkCount; i++) {
                BlockPos checkPos = data.getRandomInfectedPosition(serverLevel.m_213780_());
                if (checkPos != null) {
                    BlockState state = serverLevel.m_8055_(checkPos);
                    if (!state.m_60795_() && !PROTECTED_BLOCKS.contains(state.m_60734_())) {
                        data.reportBlockChanged(checkPos);
                    }
                }
            }
        }

        Set<BlockPos> pending = data.getAndClearPendingReinfection();
        if (pending.isEmpty()) {
            return;
        }

        for (BlockPos pos : pending) {
            BlockState state = serverLevel.m_8055_(pos);
            // Empty or already protected positions are skipped before any binding work, so their
            // bindings stay as they were.
            if (state.m_60795_() || PROTECTED_BLOCKS.contains(state.m_60734_())) {
                continue;
            }

            List<UUID> originalNodes = data.getBoundNodes(pos);

            List<UUID> aliveNodes = new ArrayList<>();
            for (UUID uuid : originalNodes) {
                Entity entity = serverLevel.m_8791_(uuid);
                if (entity instanceof BloodStoneInfectionNode && entity.m_6084_()) {
                    aliveNodes.add(uuid);
                }
            }

            if (aliveNodes.isEmpty()) {
                data.removeNodeBindings(pos);
                continue;
            }

            data.removeNodeBindings(pos);
            for (UUID uuid : aliveNodes) {
                data.addInfectedBlock(pos, uuid);
            }

            Block currentBlock = state.m_60734_();
            Block infectedBlock;
            if (WRAITH_TO_STAINED.containsKey(currentBlock)) {
                infectedBlock = WRAITH_TO_STAINED.get(currentBlock);
            } else {
                infectedBlock = INFECTION_BLOCKS.get(serverLevel.m_213780_().m_188503_(INFECTION_BLOCKS.size()));
            }
            serverLevel.m_7731_(pos, getRandomizedBlockState(infectedBlock, serverLevel.m_213780_()), 3);
        }
    }

    
    protected void checkAndSpawnAdvancedNode(ServerLevel serverLevel) {
        InfectionNodeData data = InfectionNodeData.get(serverLevel);
        long currentTime = serverLevel.m_46467_();
        // Example: with a stored cooldown of 5000, no advanced node can come before level time
        // 17000.
        if (currentTime - data.getAdvancedNodeCooldown() < 12000L) {
            return; 
        }

        int advancedCount = 0;
        int ordinaryCount = 0;
        // The unbounded box takes in every BloodStoneInfectionNode the query returns, and the
        // filter keeps only those with m_6084_ true. Advanced nodes are counted apart from
        // ordinary ones.
        for (BloodStoneInfectionNode node : serverLevel.m_6443_(BloodStoneInfectionNode.class,
                new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                         Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY),
                Entity::m_6084_)) {
            if (node instanceof BloodStoneAdvancedInfectionNode) {
                advancedCount++;
            } else {
                ordinaryCount++;
            }
        }
        if (advancedCount >= 5) {
            return; 
        }
        // The cooldown is stamped only when a spawn happens, so a refused attempt leaves room for
        // another node to try.
        if (ordinaryCount >= 5) {
            data.setAdvancedNodeCooldown(currentTime);
            BloodStoneAdvancedInfectionNode advanced = new BloodStoneAdvancedInfectionNode(
                    ExampleMod.BLOOD_STONE_ADVANCED_INFECTION_NODE.get(), serverLevel);
            // The advanced node appears at this node's position and yaw; this node stays.
            advanced.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0);
            serverLevel.m_7967_(advanced);
        }
    }

    
    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        // Saves SpawnTime, HasCheckedAdvancedSpawn and HasSpawnedDiggers so age, the one
        // advanced-node attempt and the digger spawn survive a reload.
        tag.m_128356_("SpawnTime", this.spawnTime);
        tag.m_128379_("HasCheckedAdvancedSpawn", this.hasCheckedAdvancedSpawn);
        tag.m_128379_("HasSpawnedDiggers", this.hasSpawnedDiggers);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        // When the key is absent, the field keeps its initial value: −1 for SpawnTime, false for
        // HasCheckedAdvancedSpawn.
        if (tag.m_128441_("SpawnTime")) {
            this.spawnTime = tag.m_128454_("SpawnTime");
        }
        if (tag.m_128441_("HasCheckedAdvancedSpawn")) {
            this.hasCheckedAdvancedSpawn = tag.m_128471_("HasCheckedAdvancedSpawn");
        }
        // Read without a presence check, unlike the two keys above.
        this.hasSpawnedDiggers = tag.m_128471_("HasSpawnedDiggers");
    }

    @Override
    public void m_142687_(net.minecraft.world.entity.Entity.RemovalReason reason) {
        if (!this.m_9236_().f_46443_ && reason == net.minecraft.world.entity.Entity.RemovalReason.KILLED) {
        }
        super.m_142687_(reason);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
    
    @Override
    protected boolean m_6107_() {
        return true;
    }
}
