/*
 * Tracks which block positions are infected and which node UUIDs each position is bound to, along
 * with two position queues and two persisted numbers. The numbers, the queues, the set of chunk
 * keys with data and a node-to-chunk index are written into the main saved tag. The position
 * bindings themselves live in one NBT file per 16x16 chunk column, which is loaded on demand into
 * an access-ordered cache of at most 128 chunks. Methods that change bindings go through
 * getChunkData, add the chunk to dirtyChunks and call m_77762_. Dirty chunks are written when the
 * main tag is saved or when the cache evicts them, and file paths need the level that get
 * attaches.
 */
package com.soldanix.data;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.NotNull;

/**
 * Persistent data attached to the world to track infected blocks and infection nodes.
 * Infection data is stored in separate NBT files per 16x16 chunk.
 */
public class InfectionNodeData extends SavedData {
    /**
     * Key under which the main record is stored; the per-chunk files use CHUNK_DIR instead.
     */
    private static final String DATA_NAME = "blood_stone_infection_nodes";
    /**
     * Cache limit: the 129th distinct chunk loaded evicts the least recently accessed one.
     */
    private static final int MAX_CACHED_CHUNKS = 128;
    private static final String CHUNK_DIR = "blood_stone_infection_chunks";
    
    /**
     * Only stored, returned and persisted here; its meaning is set by callers.
     */
    private int lastBiomassChecked = 0;
    private long advancedNodeCooldown = 0;
    /**
     * Both queues are sets, so a position reported twice is held once until the queue is drained.
     */
    private Set<BlockPos> pendingReinfection = new HashSet<>();
    private Set<BlockPos> expansionQueue = new HashSet<>();
    /**
     * Counts infected positions, not bindings: a position bound to three nodes adds one. It is
     * kept up to date incrementally rather than recounted from the files.
     */
    private int totalInfectedCount = 0;
    
    // Index: NodeUUID -> Set of Chunk Keys (for fast cleanup)
    private final Map<UUID, Set<Long>> nodeChunkIndex = new HashMap<>();
    
    // Set of all chunk keys that contain infected blocks
    private final Set<Long> knownChunks = new HashSet<>();
    
    // Dirty chunks to be saved on save-data event
    private final Set<Long> dirtyChunks = new HashSet<>();
    
    // LRU Cache for chunk data: ChunkKey -> (BlockPos -> List<UUID>)
    private final LinkedHashMap<Long, Map<BlockPos, List<UUID>>> chunkCache = new LinkedHashMap<>(MAX_CACHED_CHUNKS, 0.75f, true) {
        // The third constructor argument (true) makes iteration order follow access, so get also
        // refreshes an entry and the eldest entry is the least recently used.
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Map<BlockPos, List<UUID>>> eldest) {
            // Runs after each put, so the map briefly holds 129 entries before the eldest is
            // dropped.
            if (size() > MAX_CACHED_CHUNKS) {
                // An evicted chunk with unsaved edits is written to its file first, so a later
                // getChunkData reloads the current state from disk.
                if (dirtyChunks.contains(eldest.getKey())) {
                    saveChunk(eldest.getKey(), eldest.getValue());
                    dirtyChunks.remove(eldest.getKey());
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Stays null until get is called on this instance; until then getChunkDir returns null, loads
     * yield empty maps and saves are skipped.
     */
    private ServerLevel cachedLevel;

    /**
     * Returns the stored instance, creating it with load or the no-arg constructor, and attaches
     * the level on every call so chunk paths resolve.
     */
    public static InfectionNodeData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        InfectionNodeData data = storage.m_164861_(InfectionNodeData::load, InfectionNodeData::new, DATA_NAME);
        // Reassigned each time, so the instance uses whichever level most recently fetched it.
        data.cachedLevel = level;
        return data;
    }

    /**
     * Rebuilds everything except the chunk bindings, which stay on disk until a position in that
     * chunk is first queried.
     */
    public static InfectionNodeData load(CompoundTag tag) {
        InfectionNodeData data = new InfectionNodeData();
        data.lastBiomassChecked = tag.m_128451_("LastBiomassChecked");
        data.advancedNodeCooldown = tag.m_128454_("AdvancedNodeCooldown");
        data.totalInfectedCount = tag.m_128451_("TotalInfectedCount");
        
        // Load Global Known Chunks
        long[] knownChunksArray = tag.m_128467_("KnownChunks");
        for (long k : knownChunksArray) {
            data.knownChunks.add(k);
        }
        
        // Load Node Chunk Index
        CompoundTag indexTag = tag.m_128469_("NodeChunkIndex");
        // Each key is a node UUID in string form, as written by m_7176_; its long array holds that
        // node's chunk keys.
        for (String key : indexTag.m_128431_()) {
            long[] arr = indexTag.m_128467_(key);
            Set<Long> set = new HashSet<>();
            for (long chunkKey : arr) set.add(chunkKey);
            data.nodeChunkIndex.put(UUID.fromString(key), set);
        }
        
        // Load Pending Reinfection
        ListTag pendingTag = tag.m_128437_("PendingReinfection", 10);
        for (int i = 0; i < pendingTag.size(); i++) {
            CompoundTag posTag = pendingTag.m_128728_(i);
            data.pendingReinfection.add(new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z")));
        }
        
        // Load Expansion Queue
        ListTag expansionTag = tag.m_128437_("ExpansionQueue", 10);
        for (int i = 0; i < expansionTag.size(); i++) {
            CompoundTag posTag = expansionTag.m_128728_(i);
            data.expansionQueue.add(new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z")));
        }
        
        return data;
    }

    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag tag) {
        tag.m_128405_("LastBiomassChecked", lastBiomassChecked);
        tag.m_128356_("AdvancedNodeCooldown", advancedNodeCooldown);
        tag.m_128405_("TotalInfectedCount", totalInfectedCount);
        
        // Save Global Known Chunks
        long[] knownChunksArray = new long[knownChunks.size()];
        int i = 0;
        for (long k : knownChunks) knownChunksArray[i++] = k;
        tag.m_128388_("KnownChunks", knownChunksArray);
        
        // Save Node Chunk Index
        CompoundTag indexTag = new CompoundTag();
        for (Map.Entry<UUID, Set<Long>> entry : nodeChunkIndex.entrySet()) {
            long[] arr = new long[entry.getValue().size()];
            i = 0;
            for (long k : entry.getValue()) arr[i++] = k;
            indexTag.m_128388_(entry.getKey().toString(), arr);
        }
        tag.m_128365_("NodeChunkIndex", indexTag);
        
        // Save Pending Reinfection
        ListTag pendingTag = new ListTag();
        for (BlockPos pos : pendingReinfection) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            pendingTag.add(posTag);
        }
        tag.m_128365_("PendingReinfection", pendingTag);
        
        // Save Expansion Queue
        ListTag expansionTag = new ListTag();
        for (BlockPos pos : expansionQueue) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            expansionTag.add(posTag);
        }
        tag.m_128365_("ExpansionQueue", expansionTag);
        
        // Save all dirty (modified) chunks to separate files
        for (long chunkKey : new HashSet<>(dirtyChunks)) {
            Map<BlockPos, List<UUID>> data = chunkCache.get(chunkKey);
            if (data != null) {
                saveChunk(chunkKey, data);
            }
        }
        // Cleared after the loop, so every dirty chunk still cached has been handed to saveChunk
        // by this point.
        dirtyChunks.clear();
        
        return tag;
    }

    /**
     * Returns null when no level is attached, and every caller treats that as "no disk access".
     */
    private File getChunkDir() {
        if (cachedLevel == null) return null;
        // Each level keeps its chunk files in its own folder, as the game keeps other per-level data.
        return DimensionType.m_196975_(cachedLevel.m_46472_(), cachedLevel.m_7654_().m_129843_(LevelResource.f_78182_)).resolve(CHUNK_DIR).toFile();
    }

    private File getChunkFile(long chunkKey) {
        File dir = getChunkDir();
        if (dir == null) return null;
        // One file per chunk key, named with the key in decimal, for example chunk_12884901886.nbt
        // for chunk (2, -2).
        return new File(dir, "chunk_" + chunkKey + ".nbt");
    }

    /**
     * Returns a fresh empty map when there is no level, no file, no readable tag, or any
     * exception, so callers never receive null. Each entry pairs a position with the node UUIDs
     * stored under "Nodes".
     */
    private Map<BlockPos, List<UUID>> loadChunk(long chunkKey) {
        File file = getChunkFile(chunkKey);
        if (file == null || !file.exists()) return new HashMap<>();
        
        try {
            CompoundTag tag = NbtIo.m_128953_(file);
            if (tag == null) return new HashMap<>();
            
            Map<BlockPos, List<UUID>> map = new HashMap<>();
            ListTag list = tag.m_128437_("Positions", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag posTag = list.m_128728_(i);
                BlockPos p = new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z"));
                ListTag uuidsTag = posTag.m_128437_("Nodes", 10);
                List<UUID> uuids = new ArrayList<>();
                for (int j = 0; j < uuidsTag.size(); j++) {
                    uuids.add(uuidsTag.m_128728_(j).m_128342_("UUID"));
                }
                map.put(p, uuids);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * An empty or null map deletes the chunk's file and drops the key from knownChunks instead of
     * writing an empty file. knownChunks is updated here so it tracks which chunks have files.
     */
    private void saveChunk(long chunkKey, Map<BlockPos, List<UUID>> data) {
        File file = getChunkFile(chunkKey);
        if (file == null) return;
        if (data == null || data.isEmpty()) {
            file.delete();
            knownChunks.remove(chunkKey);
            return;
        }
        
        try {
            File dir = file.getParentFile();
            // Creates the per-level folder the first time any chunk is written.
            if (dir != null) dir.mkdirs();
            
            CompoundTag tag = new CompoundTag();
            ListTag list = new ListTag();
            for (Map.Entry<BlockPos, List<UUID>> entry : data.entrySet()) {
                CompoundTag posTag = new CompoundTag();
                posTag.m_128405_("X", entry.getKey().m_123341_());
                posTag.m_128405_("Y", entry.getKey().m_123342_());
                posTag.m_128405_("Z", entry.getKey().m_123343_());
                ListTag uuidsTag = new ListTag();
                for (UUID uuid : entry.getValue()) {
                    CompoundTag uuidTag = new CompoundTag();
                    uuidTag.m_128362_("UUID", uuid);
                    uuidsTag.add(uuidTag);
                }
                posTag.m_128365_("Nodes", uuidsTag);
                list.add(posTag);
            }
            tag.m_128365_("Positions", list);
            NbtIo.m_128955_(tag, file);
            // Reached only after a successful write; when the write throws, knownChunks is left
            // unchanged.
            knownChunks.add(chunkKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs chunk X (block X shifted right by 4) into the high 32 bits and chunk Z into the low 32
     * bits. For block X=35 and Z=-20 the chunks are 2 and -2, giving 0x00000002FFFFFFFE. The mask
     * keeps a negative Z from sign-extending over the X half.
     */
    private long getChunkKey(BlockPos pos) {
        return ((long)(pos.m_123341_() >> 4) << 32) | ((long)(pos.m_123343_() >> 4) & 0xFFFFFFFFL);
    }

    /**
     * Single entry point for chunk bindings. It loads on a cache miss and inserts the result,
     * which can evict and save another chunk. The returned map is the cached one, so edits made to
     * it change the stored state.
     */
    private Map<BlockPos, List<UUID>> getChunkData(long chunkKey) {
        Map<BlockPos, List<UUID>> data = chunkCache.get(chunkKey);
        if (data == null) {
            data = loadChunk(chunkKey);
            chunkCache.put(chunkKey, data);
        }
        return data;
    }

    public int getLastBiomassChecked() {
        return lastBiomassChecked;
    }

    public void setLastBiomassChecked(int value) {
        this.lastBiomassChecked = value;
        this.m_77762_();
    }

    public long getAdvancedNodeCooldown() {
        return advancedNodeCooldown;
    }

    public void setAdvancedNodeCooldown(long value) {
        this.advancedNodeCooldown = value;
        this.m_77762_();
    }

    /**
     * The count rises only when the position is new to its chunk. Adding a UUID that is already
     * bound to the position changes nothing and does not mark the chunk dirty.
     */
    public void addInfectedBlock(BlockPos pos, UUID nodeUuid) {
        long chunkKey = getChunkKey(pos);
        Map<BlockPos, List<UUID>> chunkData = getChunkData(chunkKey);
        
        List<UUID> list = chunkData.computeIfAbsent(pos, k -> {
            totalInfectedCount++;
            return new ArrayList<>();
        });
        
        if (!list.contains(nodeUuid)) {
            list.add(nodeUuid);
            nodeChunkIndex.computeIfAbsent(nodeUuid, k -> new HashSet<>()).add(chunkKey);
            dirtyChunks.add(chunkKey);
            knownChunks.add(chunkKey);
            this.m_77762_();
        }
    }

    /**
     * Returns the cached list itself, or an immutable empty list when the position is unbound.
     */
    public List<UUID> getBoundNodes(BlockPos pos) {
        long chunkKey = getChunkKey(pos);
        Map<BlockPos, List<UUID>> chunkData = getChunkData(chunkKey);
        return chunkData.getOrDefault(pos, Collections.emptyList());
    }

    /**
     * Even a miss loads the chunk into the cache, so checking positions across many chunks can
     * evict others.
     */
    public boolean isInfected(BlockPos pos) {
        long chunkKey = getChunkKey(pos);
        Map<BlockPos, List<UUID>> chunkData = getChunkData(chunkKey);
        return chunkData.containsKey(pos);
    }

    /**
     * Positions not currently infected are ignored. An infected one is added to both queues, and
     * m_77762_ is called only when at least one set actually grew.
     */
    public void reportBlockChanged(BlockPos pos) {
        if (isInfected(pos)) {
            boolean addedPending = pendingReinfection.add(pos);
            boolean addedExpansion = expansionQueue.add(pos);
            if (addedPending || addedExpansion) {
                this.m_77762_();
            }
        }
    }

    /**
     * Swaps in a new set rather than clearing the old one, so the caller owns the returned set and
     * later reports go to the fresh one. An empty queue returns an immutable empty set with no
     * state change.
     */
    public Set<BlockPos> getAndClearPendingReinfection() {
        if (pendingReinfection.isEmpty()) return Collections.emptySet();
        Set<BlockPos> result = pendingReinfection;
        pendingReinfection = new HashSet<>();
        this.m_77762_();
        return result;
    }

    /**
     * Same swap-out pattern as getAndClearPendingReinfection, applied to the expansion queue.
     */
    public Set<BlockPos> drainExpansionQueue() {
        if (expansionQueue.isEmpty()) return Collections.emptySet();
        Set<BlockPos> result = expansionQueue;
        expansionQueue = new HashSet<>();
        this.m_77762_();
        return result;
    }

    /**
     * 使用索引快速移除特定节点的绑定记录
     */
    public void removeNodeBindings(UUID deadNodeUuid) {
        // Visits only the chunks the index lists for this node; a node with no index entry returns
        // without touching any chunk.
        Set<Long> chunks = nodeChunkIndex.get(deadNodeUuid);
        if (chunks == null) return;
        
        boolean changed = false;
        // Iterates over a copy of the index entry, because loading a chunk can trigger eviction
        // code while the loop is running.
        for (long chunkKey : new HashSet<>(chunks)) {
            Map<BlockPos, List<UUID>> chunkData = getChunkData(chunkKey);
            Iterator<Map.Entry<BlockPos, List<UUID>>> it = chunkData.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BlockPos, List<UUID>> entry = it.next();
                List<UUID> list = entry.getValue();
                if (list.remove(deadNodeUuid)) {
                    changed = true;
                    // A position whose last binding was this node stops being infected and is
                    // subtracted from the count.
                    if (list.isEmpty()) {
                        it.remove();
                        totalInfectedCount--;
                    }
                }
            }
            if (chunkData.isEmpty()) {
                knownChunks.remove(chunkKey);
            }
            // Every indexed chunk is marked dirty even when nothing in it was removed.
            dirtyChunks.add(chunkKey);
        }
        nodeChunkIndex.remove(deadNodeUuid);
        if (changed) this.m_77762_();
    }

    /**
     * Scans every known chunk and asks the level for each bound UUID. This loads every chunk file
     * and, past 128 chunks, cycles the whole cache.
     */
    public void cleanupDeadNodes(ServerLevel level) {
        boolean changed = false;
        for (Long chunkKey : new ArrayList<>(knownChunks)) {
            Map<BlockPos, List<UUID>> chunkData = getChunkData(chunkKey);
            Iterator<Map.Entry<BlockPos, List<UUID>>> it = chunkData.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BlockPos, List<UUID>> entry = it.next();
                List<UUID> list = entry.getValue();
                Iterator<UUID> uuidIt = list.iterator();
                while (uuidIt.hasNext()) {
                    UUID uuid = uuidIt.next();
                    Entity entity = level.m_8791_(uuid);
                    // A binding is dropped only when its UUID resolves to an entity that is no
                    // longer alive. A node not found may be only unloaded, so its binding stays.
                    if (entity != null && !entity.m_6084_()) {
                        uuidIt.remove();
                        // Drops the node's whole index entry once it is found dead in any chunk.
                        nodeChunkIndex.remove(uuid);
                        changed = true;
                    }
                }
                if (list.isEmpty()) {
                    it.remove();
                    totalInfectedCount--;
                }
            }
            if (chunkData.isEmpty()) {
                knownChunks.remove(chunkKey);
            }
            // Every scanned chunk is queued for saving, changed or not; chunks left empty are
            // written as file deletions.
            dirtyChunks.add(chunkKey);
        }
        if (changed) this.m_77762_();
    }

    /**
     * Removes every binding at one position, whichever nodes held it, and removes this chunk from
     * each of those nodes' index entries. A node left with no chunks is dropped from the index.
     */
    public void removeNodeBindings(BlockPos pos) {
        long chunkKey = getChunkKey(pos);
        Map<BlockPos, List<UUID>> chunkData = getChunkData(chunkKey);
        List<UUID> removed = chunkData.remove(pos);
        if (removed != null) {
            // One infected position was removed, regardless of how many nodes it was bound to
            totalInfectedCount--;
            for (UUID uuid : removed) {
                Set<Long> chunks = nodeChunkIndex.get(uuid);
                if (chunks != null) {
                    chunks.remove(chunkKey);
                    if (chunks.isEmpty()) nodeChunkIndex.remove(uuid);
                }
            }
            if (chunkData.isEmpty()) {
                knownChunks.remove(chunkKey);
            }
            dirtyChunks.add(chunkKey);
            this.m_77762_();
        }
    }

    /**
     * Picks a chunk uniformly, then a position within it, so positions in sparse chunks are
     * favoured. With chunk A holding 1 position and chunk B holding 99, A's position is returned
     * half the time. Returns null when there are no chunks or the chosen chunk loads empty.
     */
    public BlockPos getRandomInfectedPosition(RandomSource random) {
        if (knownChunks.isEmpty()) return null;
        
        // Convert known chunk set to array for random access
        Long[] chunks = knownChunks.toArray(new Long[0]);
        long chunkKey = chunks[random.m_188503_(chunks.length)];
        Map<BlockPos, List<UUID>> chunkData = getChunkData(chunkKey);
        
        if (chunkData.isEmpty()) return null;
        
        BlockPos[] positions = chunkData.keySet().toArray(new BlockPos[0]);
        return positions[random.m_188503_(positions.length)];
    }

    /**
     * Returns the running counter kept by the add and remove methods, not a recount of the files.
     */
    public int getEstimatedInfectedCount() {
        return totalInfectedCount;
    }

    @Deprecated
    public Collection<BlockPos> getAllInfectedPositions() {
        List<BlockPos> all = new ArrayList<>();
        for (long chunkKey : new ArrayList<>(knownChunks)) {
            all.addAll(getChunkData(chunkKey).keySet());
        }
        return all;
    }
}
