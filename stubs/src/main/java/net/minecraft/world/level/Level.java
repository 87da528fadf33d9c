// Stand-in for Minecraft's Level: block states in lazily generated chunks, block entities, entities, scheduled ticks, time and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    // Seeded by the dimension, so that a level does the same from the same start.
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    protected final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<UUID, Entity> entitiesById = new HashMap<>();
    protected final Map<TickKey, Long> scheduledTicks = new LinkedHashMap<>();
    protected long gameTime;
    private final WorldBorder worldBorder = new WorldBorder();
    private DamageSources damageSources;
    private final ChunkSource chunkSource = new ChunkSource() {
        @Override public int m_8482_() { return chunks.size(); }
    };

    protected record TickKey(BlockPos pos, Block block) {}

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.f_46443_ = isClientSide;
        this.f_46441_ = RandomSource.m_216335_(dimension.m_135782_().hashCode());
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public abstract RecipeManager m_7465_();

    // Only a server level has a server; ServerLevel overrides this.
    @Override public MinecraftServer m_7654_() { return null; }

    @Override public ChunkSource m_7726_() { return chunkSource; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public long m_46467_() { return gameTime; }

    @Override public int m_141928_() { return dimensionType.height(); }

    @Override public int m_141937_() { return dimensionType.minY(); }

    @Override public RandomSource m_213780_() { return f_46441_; }

    @Override public WorldBorder m_6857_() { return worldBorder; }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(m_9598_());
        return damageSources;
    }

    @Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // ---- chunks and blocks ----

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = createChunk(new ChunkPos(chunkX, chunkZ));
            chunks.put(key, chunk);
        }
        return chunk;
    }

    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    // Host hook: makes a chunk the first time it is reached. A level without a generator has only air.
    protected LevelChunk createChunk(ChunkPos pos) {
        return new LevelChunk(this, pos, null);
    }

    public boolean m_46749_(BlockPos pos) {
        return !m_151562_(pos.m_123342_()) && chunks.containsKey(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    @Override public BlockState m_8055_(BlockPos pos) {
        if (m_151562_(pos.m_123342_())) return Blocks.f_50016_.m_49966_();
        return m_46745_(pos).m_8055_(pos);
    }

    // The y above the highest block that counts for the heightmap kind.
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // Scans the column on each call and creates the chunk if needed, where Minecraft reads
        // stored heightmaps and gives the minimum y for an unloaded chunk; here leaves count for
        // every motion-blocking kind, and solidity means a non-empty collision shape.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockState state = m_8055_(pos.m_122178_(x, y, z));
            boolean counts = switch (type) {
                case WORLD_SURFACE, WORLD_SURFACE_WG -> !state.m_60795_();
                case OCEAN_FLOOR, OCEAN_FLOOR_WG -> !state.m_60812_(this, pos).m_83281_();
                default -> !state.m_60812_(this, pos).m_83281_() || !state.m_60819_().m_76178_();
            };
            if (counts) return y + 1;
        }
        return m_141937_();
    }

    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    @Override public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.m_58901_() ? null : be;
    }

    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); }

    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151562_(pos.m_123342_())) return false;
        pos = pos.m_7949_();
        LevelChunk chunk = m_46745_(pos);
        BlockState old = chunk.m_6978_(pos, state, false);
        if (old == state) return false;
        // Only flag 64 is read and recursionLeft goes unused; unlike Minecraft, no neighbour or
        // shape updates, lighting or client sync follow a change.
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) {
            old.m_60753_(this, pos, state, moving);
        } else if (!old.m_60713_(state.m_60734_())) {
            m_46747_(pos);
        }
        if (!m_8055_(pos).m_60713_(state.m_60734_())) return false;
        if (!f_46443_) state.m_60696_(this, pos, old, moving);
        if (state.m_155947_() && m_8055_(pos) == state) {
            BlockEntity be = m_7702_(pos);
            if (be == null) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (be != null) m_151523_(be);
            } else {
                be.m_155250_(state);
            }
        }
        chunk.m_8092_(true);
        return true;
    }

    public void m_151523_(BlockEntity be) {
        be.m_142339_(this);
        be.m_6339_();
        BlockEntity previous = blockEntities.put(be.m_58899_(), be);
        if (previous != null && previous != be) previous.m_7651_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    @Override public boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        // Unlike Minecraft, no break effect or game event is sent, and drops ignore the breaker
        // and the block entity.
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49950_(state, this, pos);
        return m_6933_(pos, state.m_60819_().m_76188_(), 3, recursionLeft);
    }

    @Override public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.putIfAbsent(new TickKey(pos.m_7949_(), block), gameTime + delay);
    }

    // ---- entities ----

    // Host helper: an entity counts as in this level until it is removed or has moved to another level.
    protected boolean isLive(Entity e) { return !e.m_213877_() && e.m_9236_() == this; }

    @Override public boolean m_7967_(Entity entity) {
        // No join event is posted, so Forge listeners cannot see or cancel the addition as they
        // can in Minecraft.
        if (entity.m_213877_()) return false;
        Entity existing = entitiesById.get(entity.m_20148_());
        if (existing == entity) return true;
        if (existing != null && isLive(existing)) return false;
        entities.add(entity);
        entitiesById.put(entity.m_20148_(), entity);
        return true;
    }

    // Host helper: every live entity, in the order they were added.
    public List<Entity> liveEntities() {
        List<Entity> list = new ArrayList<>(entities.size());
        for (Entity e : entities) if (isLive(e)) list.add(e);
        return list;
    }

    @Override public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && isLive(e) && e.m_20191_().m_82381_(box) && filter.test(e)) list.add(e);
        }
        return list;
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && isLive(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) list.add(t);
            }
        }
        return list;
    }

    @Override public List<? extends Player> m_6907_() {
        List<Player> list = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && isLive(e)) list.add(p);
        return list;
    }

    // ---- explosions ----

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case BLOCK -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
            case MOB -> ForgeEventFactory.getMobGriefingEvent(this, source) ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.KEEP;
            case TNT -> Explosion.BlockInteraction.DESTROY;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, blocks);
        // No explosion start event is posted, so listeners cannot cancel the explosion, unlike
        // Forge.
        if (!f_46443_) {
            explosion.m_46061_();
            explosion.m_46075_(true);
        }
        return explosion;
    }

    @Override public void close() {
    }
}
