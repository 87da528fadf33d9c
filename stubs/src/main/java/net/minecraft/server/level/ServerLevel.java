// Stand-in for Minecraft's ServerLevel: a server dimension that generates its chunks, ticks entities, block entities and blocks, and keeps saved data.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    /**
     * Minecraft sets this range from the server's view distance through chunk tickets rather than
     * using a fixed radius.
     */
    private static final int PLAYER_CHUNK_RADIUS = 8;
    private static final int MAX_QUEUED_CHUNKS = 8;
    private static final ExecutorService GENERATOR = Executors.newFixedThreadPool(1, task -> {
        Thread thread = new Thread(task, "Chunk generator");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Fixed at 3 here; Minecraft reads the randomTickSpeed game rule, whose default is 3.
     */
    private static final int RANDOM_TICKS_PER_SECTION = 3;

    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private final StructureManager structureManager;
    private final long seed;
    private DimensionDataStorage dataStorage;
    private final Map<Long, CompletableFuture<LevelChunk>> pending = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator) {
        super(dimension, type, false);
        this.server = server;
        this.generator = generator;
        // Each dimension's seed here is its location's hash code; in Minecraft all levels share
        // the world's seed.
        this.seed = dimension.m_135782_().hashCode();
        this.randomState = new RandomState(seed);
        this.structureManager = new StructureManager(this);
    }

    @Override public MinecraftServer m_7654_() { return server; }

    @Override public RegistryAccess m_9598_() { return server.m_206579_(); }

    @Override public RecipeManager m_7465_() { return server.m_129894_(); }

    // ---- generation ----

    @Override protected LevelChunk createChunk(ChunkPos pos) {
        CompletableFuture<LevelChunk> queued = pending.remove(pos.m_45588_());
        return queued != null ? queued.join() : generate(pos);
    }

    // Runs the generator's steps on a new chunk; safe off the server thread, as the chunk is not shared yet.
    private LevelChunk generate(ChunkPos pos) {
        LevelChunk chunk = new LevelChunk(this, pos, null);
        if (generator == null) return chunk;
        BiomeSource biomes = generator.m_62218_();
        LevelChunkSection[] sections = chunk.m_7103_();
        for (int i = 0; i < sections.length; i++) {
            int quartY = (m_141937_() >> 2) + i * 4;
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    for (int z = 0; z < 4; z++) {
                        sections[i].setBiome(x, y, z, biomes.getNoiseBiome((pos.m_45604_() >> 2) + x, quartY + y, (pos.m_45605_() >> 2) + z));
                    }
                }
            }
        }
        WorldGenRegion region = new WorldGenRegion(this, chunk);
        // Minecraft spreads these steps over separate chunk statuses that can read neighbouring
        // chunks; here they all run on one chunk in a single call.
        generator.m_213974_(Runnable::run, Blender.m_190153_(), randomState, structureManager, chunk).join();
        generator.m_214194_(region, structureManager, randomState, chunk);
        BiomeManager biomeManager = new BiomeManager(biomes);
        for (GenerationStep.Carving step : GenerationStep.Carving.values()) {
            generator.m_213679_(region, seed, randomState, biomeManager, structureManager, chunk, step);
        }
        generator.m_6929_(region);
        chunk.m_8092_(false);
        return chunk;
    }

    // Keeps the chunks around each player loaded: the chunks queued on the last tick join the level (waiting for
    // their generation, so that which chunks are loaded at a tick never depends on the machine's speed), and the
    // nearest missing chunks are queued for generation on the generator thread.
    private void loadChunksAroundPlayers() {
        pending.forEach((key, chunk) -> chunks.putIfAbsent(key, chunk.join()));
        pending.clear();
        for (ServerPlayer player : m_6907_()) {
            int px = player.m_20183_().m_123341_() >> 4;
            int pz = player.m_20183_().m_123343_() >> 4;
            for (int ring = 0; ring <= PLAYER_CHUNK_RADIUS; ring++) {
                for (int dx = -ring; dx <= ring; dx++) {
                    for (int dz = -ring; dz <= ring; dz++) {
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                        ChunkPos pos = new ChunkPos(px + dx, pz + dz);
                        long key = pos.m_45588_();
                        if (chunks.containsKey(key) || pending.containsKey(key)) continue;
                        if (pending.size() >= MAX_QUEUED_CHUNKS) return;
                        pending.put(key, CompletableFuture.supplyAsync(() -> generate(pos), GENERATOR));
                    }
                }
            }
        }
    }

    // ---- ticking ----

    // Host: one tick of this level, called by the server loop.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        loadChunksAroundPlayers();
        runScheduledTicks();
        randomTicks();
        tickEntities();
        tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Due ticks run in map iteration order with no cap; Minecraft orders them by time, priority
     * and scheduling order and caps how many run per tick.
     */
    private void runScheduledTicks() {
        List<TickKey> due = new ArrayList<>();
        for (Map.Entry<TickKey, Long> e : scheduledTicks.entrySet()) {
            if (e.getValue() <= gameTime) due.add(e.getKey());
        }
        for (TickKey key : due) {
            scheduledTicks.remove(key);
            BlockState state = m_8055_(key.pos());
            if (state.m_60713_(key.block())) state.m_222963_(this, key.pos(), f_46441_);
        }
    }

    private void randomTicks() {
        for (LevelChunk chunk : new ArrayList<>(chunks.values())) {
            LevelChunkSection[] sections = chunk.m_7103_();
            for (int i = 0; i < sections.length; i++) {
                if (!sections[i].m_63014_()) continue;
                int baseY = m_141937_() + i * 16;
                for (int n = 0; n < RANDOM_TICKS_PER_SECTION; n++) {
                    BlockPos pos = new BlockPos(chunk.m_7697_().m_45604_() + f_46441_.m_188503_(16),
                            baseY + f_46441_.m_188503_(16), chunk.m_7697_().m_45605_() + f_46441_.m_188503_(16));
                    BlockState state = m_8055_(pos);
                    if (state.m_60823_()) state.m_222972_(this, pos, f_46441_);
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.m_58901_()) continue;
            BlockPos pos = be.m_58899_();
            BlockState state = m_8055_(pos);
            if (!(state.m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, state, be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, pos, state, be);
        }
        blockEntities.values().removeIf(BlockEntity::m_58901_);
    }

    private void tickEntities() {
        dropGoneEntities();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!isLive(entity) || entity.m_20159_()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
        dropGoneEntities();
    }

    private void dropGoneEntities() {
        for (Iterator<Entity> it = entities.iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (!isLive(e)) {
                it.remove();
                if (entitiesById.get(e.m_20148_()) == e) entitiesById.remove(e.m_20148_());
            }
        }
    }

    // ---- entities ----

    @Override @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && isLive(e)) list.add(p);
        return list;
    }

    public Iterable<Entity> m_8583_() { return liveEntities(); }

    public Entity m_8791_(UUID id) {
        Entity e = entitiesById.get(id);
        return e != null && isLive(e) ? e : null;
    }

    /**
     * Only counts the players within 32 blocks; Minecraft also sends each of them a particle
     * packet, and this stub sends none.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int reached = 0;
        for (ServerPlayer player : m_6907_()) {
            if (player.m_20275_(x, y, z) < 32.0 * 32.0) reached++;
        }
        return reached;
    }

    @Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // ---- saved data ----

    public DimensionDataStorage m_8895_() {
        if (dataStorage == null) {
            File dimDir = DimensionType.m_196975_(m_46472_(), server.m_129843_(LevelResource.f_78182_)).toFile();
            dataStorage = new DimensionDataStorage(new File(dimDir, "data"));
        }
        return dataStorage;
    }

    // Host: writes this level's saved data, called when the server stops.
    public void save() {
        // Only saved data is written here; Minecraft's level save also writes chunks and entities.
        if (dataStorage != null) dataStorage.save();
    }
}
