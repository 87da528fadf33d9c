/*
 * Stores each player's cultivation progress (level, kill count, cultivation ticks, cultivating
 * flag and unlocked spells) in one compound nested inside the player's persistent data, and
 * decides when a breakthrough to the next level is allowed. Every mutator follows the same cycle:
 * getTag reads the compound, the method changes it, and setTag writes it back and sends the three
 * synced values to that player. Readers go through getEffectiveTag, which reads either the
 * persistent data or the UUID-keyed client cache filled by setClientData, depending on the level's
 * side flag.
 */
package com.soldanix.cultivation;

import com.soldanix.ExampleMod;
import com.soldanix.packet.SyncCultivationPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

public class CultivationData {
    /**
     * All cultivation values live under this one key; the other TAG_ constants name entries inside
     * that nested compound.
     */
    private static final String TAG_CULTIVATION = "blood_stone_cultivation";
    private static final String TAG_LEVEL = "level";
    private static final String TAG_SPELLS = "spells";
    private static final String TAG_KILL_COUNT = "kill_count";
    private static final String TAG_CULTIVATION_TIME = "cultivation_time";
    private static final String TAG_IS_CULTIVATING = "is_cultivating";

    // 客户端数据缓存
    private static final Map<UUID, CompoundTag> CLIENT_CACHE = new HashMap<>();


    /**
     * Levels run from 0 to 29, which gives 30 levels, matching REALM_COUNT times STAGES_PER_REALM
     * (10 × 3).
     */
    public static final int MAX_LEVEL = 29;
    public static final int STAGES_PER_REALM = 3;
    public static final int REALM_COUNT = 10;

    /**
     * Indexed by the current level: column 0 is the kill count and column 1 is the cultivation
     * time needed to leave that level. The table has 30 rows, but canBreakthrough rejects level
     * 29, so the last row is reachable only through getRequiredKills and
     * getRequiredCultivationTime.
     */
    public static final int[][] BREAKTHROUGH_REQUIREMENTS = {
        {200, 36000},    // 第1级->第2级
        {250, 72000},    // 第2级->第3级
        {300, 108000},   // 第3级->第4级
        {350, 2400},     // 第4级->第5级
        {400, 3000},     // 第5级->第6级
        {450, 3600},     // 第6级->第7级
        {500, 4800},     // 第7级->第8级
        {550, 6000},     // 第8级->第9级
        {600, 7200},     // 第9级->第10级
        {700, 9600},     // 第10级->第11级
        {800, 12000},    // 第11级->第12级
        {900, 14400},    // 第12级->第13级
        {1000, 18000},   // 第13级->第14级
        {1100, 21600},   // 第14级->第15级
        {1200, 25200},   // 第15级->第16级
        {1300, 30000},   // 第16级->第17级
        {1400, 36000},   // 第17级->第18级
        {1500, 42000},   // 第18级->第19级
        {1600, 48000},   // 第19级->第20级
        {1700, 54000},   // 第20级->第21级
        {1800, 60000},   // 第21级->第22级
        {1900, 72000},   // 第22级->第23级
        {2000, 84000},   // 第23级->第24级
        {2100, 96000},   // 第24级->第25级
        {2200, 120000},  // 第25级->第26级
        {2300, 144000},  // 第26级->第27级
        {2400, 168000},  // 第27级->第28级
        {2500, 200000},  // 第28级->第29级
        {2600, 240000}, // 第29级->第30级
        {3000, 300000} // 最高级，不可再突破
    };

    public static String getRealmTranslationKey(int realmIndex) {
        return "cultivation.soldanix.realm." + realmIndex;
    }

    public static String getStageTranslationKey(int stageIndex) {
        return "cultivation.soldanix.stage." + stageIndex;
    }

    public static String getRealmDescriptionTranslationKey(int realmIndex) {
        return "cultivation.soldanix.realm_desc." + realmIndex;
    }

    /**
     * Builds a fresh tag each call, so the cached entry for this UUID is replaced rather than
     * merged.
     */
    public static void setClientData(Player player, int level, int killCount, int cultivationTime) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(TAG_LEVEL, level);
        tag.m_128405_(TAG_KILL_COUNT, killCount);
        tag.m_128405_(TAG_CULTIVATION_TIME, cultivationTime);
        CLIENT_CACHE.put(player.m_20148_(), tag);
    }
    
    private static CompoundTag getEffectiveTag(Player player) {
        // One branch serves cached values and the other serves stored data; a player with no cache
        // entry gets an empty tag, so every numeric read returns 0.
        if (player.m_9236_().f_46443_) {
            return CLIENT_CACHE.getOrDefault(player.m_20148_(), new CompoundTag());
        }
        return getTag(player);
    }

    public static int getLevel(Player player) {
        return getEffectiveTag(player).m_128451_(TAG_LEVEL);
    }

    public static void setLevel(Player player, int level) {
        CompoundTag tag = getTag(player);
        // Clamps into 0..MAX_LEVEL, so 35 is stored as 29 and -1 is stored as 0.
        tag.m_128405_(TAG_LEVEL, Math.max(0, Math.min(level, MAX_LEVEL)));
        setTag(player, tag);
    }

    /**
     * Example: level 7 gives realm 7 / 3 = 2 and stage 7 % 3 = 1; level 29 gives realm 9 and stage
     * 2.
     */
    public static int getRealmIndex(int level) {
        return level / STAGES_PER_REALM;
    }

    public static int getStageIndex(int level) {
        return level % STAGES_PER_REALM;
    }

    public static int getRealmIndex(Player player) {
        return getRealmIndex(getLevel(player));
    }

    public static int getStageIndex(Player player) {
        return getStageIndex(getLevel(player));
    }

    public static String getLevelName(Player player) {
        int level = getLevel(player);
        // Example: level 7 yields "cultivation.soldanix.realm.2_1".
        return getRealmTranslationKey(getRealmIndex(level)) + "_" + getStageIndex(level);
    }

    public static String getLevelDescription(Player player) {
        return getRealmDescriptionTranslationKey(getRealmIndex(getLevel(player)));
    }

    public static float getStrength(Player player) {
        return (float) player.m_21133_(Attributes.f_22281_);
    }

    public static List<String> getUnlockedSpells(Player player) {
        // Reads persistent data directly rather than the client cache; entries stored as false are
        // skipped, and an empty list is returned when no spells compound exists.
        CompoundTag tag = getTag(player);
        List<String> spells = new ArrayList<>();
        if (tag.m_128441_(TAG_SPELLS)) {
            CompoundTag spellsTag = tag.m_128469_(TAG_SPELLS);
            for (String key : spellsTag.m_128431_()) {
                if (spellsTag.m_128471_(key)) {
                    spells.add(key);
                }
            }
        }
        return spells;
    }

    public static void unlockSpell(Player player, String spellId) {
        CompoundTag tag = getTag(player);
        CompoundTag spellsTag;
        if (tag.m_128441_(TAG_SPELLS)) {
            spellsTag = tag.m_128469_(TAG_SPELLS);
        } else {
            spellsTag = new CompoundTag();
        }
        // Unlocking an id that is already present leaves the content unchanged but still rewrites
        // the tag and resends the sync packet.
        spellsTag.m_128379_(spellId, true);
        tag.m_128365_(TAG_SPELLS, spellsTag);
        setTag(player, tag);
    }

    private static CompoundTag getTag(Player player) {
        CompoundTag forgeData = player.getPersistentData();
        if (forgeData.m_128441_(TAG_CULTIVATION)) {
            return forgeData.m_128469_(TAG_CULTIVATION);
        }
        // The new tag is detached from the player, so any changes made to it are lost unless they
        // are passed to setTag.
        return new CompoundTag();
    }

    private static void setTag(Player player, CompoundTag tag) {
        player.getPersistentData().m_128365_(TAG_CULTIVATION, tag);
        // The client reads only its cache, so the server sends the values on every change.
        if (player instanceof ServerPlayer serverPlayer) {
            ExampleMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncCultivationPacket(getLevel(player), getKillCount(player), getCultivationTime(player)));
        }
    }

    public static boolean isCultivating(Player player) {
        return getEffectiveTag(player).m_128471_(TAG_IS_CULTIVATING);
    }

    public static void startCultivating(Player player) {
        CompoundTag tag = getTag(player);
        tag.m_128379_(TAG_IS_CULTIVATING, true);
        setTag(player, tag);
    }
    
    public static void stopCultivating(Player player) {
        CompoundTag tag = getTag(player);
        tag.m_128379_(TAG_IS_CULTIVATING, false);
        setTag(player, tag);
    }

    public static int getKillCount(Player player) {
        return getEffectiveTag(player).m_128451_(TAG_KILL_COUNT);
    }

    public static void addKill(Player player) {
        CompoundTag tag = getTag(player);
        // Read-modify-write on the stored tag; a missing count reads as 0, so the first kill
        // stores 1.
        tag.m_128405_(TAG_KILL_COUNT, tag.m_128451_(TAG_KILL_COUNT) + 1);
        setTag(player, tag);
    }

    public static void resetKillCount(Player player) {
        CompoundTag tag = getTag(player);
        tag.m_128405_(TAG_KILL_COUNT, 0);
        setTag(player, tag);
    }

    public static int getCultivationTime(Player player) {
        return getEffectiveTag(player).m_128451_(TAG_CULTIVATION_TIME);
    }

    public static void addCultivationTime(Player player, int ticks) {
        CompoundTag tag = getTag(player);
        tag.m_128405_(TAG_CULTIVATION_TIME, tag.m_128451_(TAG_CULTIVATION_TIME) + ticks);
        setTag(player, tag);
    }

    public static void resetCultivationTime(Player player) {
        CompoundTag tag = getTag(player);
        tag.m_128405_(TAG_CULTIVATION_TIME, 0);
        setTag(player, tag);
    }

    public static int getRequiredKills(int level) {
        if (level >= 0 && level < BREAKTHROUGH_REQUIREMENTS.length) {
            return BREAKTHROUGH_REQUIREMENTS[level][0];
        }
        // Out-of-range levels get a requirement that a normal count cannot meet, so they can never
        // pass canBreakthrough.
        return Integer.MAX_VALUE;
    }

    public static int getRequiredCultivationTime(int level) {
        if (level >= 0 && level < BREAKTHROUGH_REQUIREMENTS.length) {
            return BREAKTHROUGH_REQUIREMENTS[level][1];
        }
        return Integer.MAX_VALUE;
    }

    public static boolean canBreakthrough(Player player) {
        int level = getLevel(player);
        if (level >= MAX_LEVEL) return false;

        // Example: at level 0, a player with 200 kills and 36000 ticks passes; 199 kills fails
        // even with enough ticks.
        return getKillCount(player) >= getRequiredKills(level) &&
               getCultivationTime(player) >= getRequiredCultivationTime(level);
    }

    public static void breakthrough(Player player) {
        int level = getLevel(player);
        if (level < MAX_LEVEL && canBreakthrough(player)) {
            // The level is raised before both counters are zeroed; each of the three calls goes
            // through setTag, so the client receives three packets, and the last one shows the new
            // level with zero progress.
            setLevel(player, level + 1);
            resetKillCount(player);
            resetCultivationTime(player);
        }
    }
}
