// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage kinds, with each kind's definition.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    private static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "damage_type"));
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    public static final ResourceKey<DamageType> f_268631_ = register("in_fire", "inFire", 0.1F, false);
    public static final ResourceKey<DamageType> f_268468_ = register("on_fire", "onFire", 0.0F, true);
    public static final ResourceKey<DamageType> f_268546_ = register("lava", "lava", 0.1F, false);
    public static final ResourceKey<DamageType> f_268434_ = register("hot_floor", "hotFloor", 0.1F, false);
    public static final ResourceKey<DamageType> f_268612_ = register("in_wall", "inWall", 0.0F, true);
    public static final ResourceKey<DamageType> f_268722_ = register("drown", "drown", 0.0F, true);
    public static final ResourceKey<DamageType> f_268444_ = register("freeze", "freeze", 0.0F, true);
    // The rest are named plainly: only the host's own code uses them.
    public static final ResourceKey<DamageType> GENERIC = register("generic", "generic", 0.0F, false);
    public static final ResourceKey<DamageType> GENERIC_KILL = register("generic_kill", "genericKill", 0.0F, true);
    public static final ResourceKey<DamageType> MAGIC = register("magic", "magic", 0.0F, true);
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob", 0.1F, false);
    public static final ResourceKey<DamageType> THROWN = register("thrown", "thrown", 0.1F, false);
    public static final ResourceKey<DamageType> EXPLOSION = register("explosion", "explosion", 0.1F, false);
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = register("player_explosion", "explosion.player", 0.1F, false);
    public static final ResourceKey<DamageType> FIREBALL = register("fireball", "fireball", 0.1F, false);
    public static final ResourceKey<DamageType> UNATTRIBUTED_FIREBALL = register("unattributed_fireball", "onFire", 0.1F, false);
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = register("out_of_world", "outOfWorld", 0.0F, true);

    /**
     * The definitions are fixed in code here; Minecraft loads them as data-pack JSON, and armour
     * bypass comes from the bypasses_armor tag, not from a field.
     */
    private static ResourceKey<DamageType> register(String id, String msgId, float exhaustion, boolean bypassesArmor) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", id));
        TYPES.put(key, new DamageType(msgId, exhaustion, bypassesArmor));
        return key;
    }

    // Host: the definition behind a key.
    public static DamageType get(ResourceKey<DamageType> key) {
        return TYPES.get(key);
    }
}
