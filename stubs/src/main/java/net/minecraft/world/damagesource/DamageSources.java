// Stand-in for Minecraft's DamageSources: a level's factory of damage sources of each kind.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Fireball;

public class DamageSources {
    private final DamageSource generic = new DamageSource(DamageTypes.GENERIC);
    private final DamageSource magic = new DamageSource(DamageTypes.MAGIC);
    private final DamageSource genericKill = new DamageSource(DamageTypes.GENERIC_KILL);
    private final DamageSource onFire = new DamageSource(DamageTypes.f_268468_);
    private final DamageSource fellOutOfWorld = new DamageSource(DamageTypes.FELL_OUT_OF_WORLD);

    /**
     * The registry access is ignored; Minecraft looks each kind up in its damage type registry.
     */
    public DamageSources(RegistryAccess registryAccess) {
    }

    public DamageSource m_269264_() { return generic; }
    public DamageSource m_269425_() { return magic; }
    public DamageSource m_287172_() { return genericKill; }
    public DamageSource m_269387_() { return onFire; }
    // Host: falling below the world.
    public DamageSource fellOutOfWorld() { return fellOutOfWorld; }

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource m_269390_(Entity projectile, Entity thrower) { return new DamageSource(DamageTypes.THROWN, projectile, thrower); }

    public DamageSource m_269299_(Fireball fireball, Entity owner) {
        return owner == null ? new DamageSource(DamageTypes.UNATTRIBUTED_FIREBALL, fireball) : new DamageSource(DamageTypes.FIREBALL, fireball, owner);
    }

    public DamageSource m_269036_(Entity direct, Entity causing) {
        return new DamageSource(causing instanceof Player || direct instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
