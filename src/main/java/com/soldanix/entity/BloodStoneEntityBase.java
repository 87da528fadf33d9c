/*
 * Provides shared behaviour for ground mobs of this family. Mod entities are never targeted or
 * attacked, and successful hits pass living victims to ExampleMod.applyInfection. On the server
 * side of m_8119_, passengers are removed, a mob stuck against a wall can jump to a spot beside
 * its target, and crippled entities are chased every 20 ticks. m_6475_ passes half of any incoming
 * damage to the nearest live BloodStoneShield within 24 blocks. Health changes, death and removal
 * are gated by EntityProtectionHelper, and subclasses attach their target goal through
 * addTargetSelector.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class BloodStoneEntityBase extends PathfinderMob {

    public BloodStoneEntityBase(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    // Phase cooldown for stuck recovery
    private int phaseCooldown = 0;
    /**
     * Counts consecutive ticks with f_19862_ set; any tick without it resets the count to zero.
     */
    private int stuckTicks = 0;

    // Cannot be affected by any potion effects (including negative ones like bad effects)
    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        return false;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Null still passes through, so clearing the target keeps working.
        if (target != null && ExampleMod.isModEntity(target)) return;
        super.m_6710_(target);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Refused before the parent call, so a mod entity is neither hit nor infected.
        if (entity != null && ExampleMod.isModEntity(entity)) return false;
        boolean result = super.m_7327_(entity);
        if (result && entity instanceof LivingEntity target) {
            ExampleMod.applyInfection(target);
        }
        return result;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // Remove any riding entity
            for (Entity passenger : this.m_20197_()) {
                // KILLED is one of the reasons the protection gate in m_142687_ lets through, so
                // protected passengers of this family are removed as well.
                passenger.m_142687_(Entity.RemovalReason.KILLED);
            }

            // ===== AI: Anti-stuck & phase through obstacles =====
            LivingEntity target = m_5448_();
            if (target != null && target.m_6084_()) {
                // Track if stuck (horizontal collision while having a target)
                if (f_19862_) {
                    stuckTicks++;
                } else {
                    stuckTicks = 0;
                }

                phaseCooldown--;
                // A failed attempt leaves both conditions true, so another 30 samples are tried on
                // the next tick until one succeeds or the mob stops colliding.
                if (phaseCooldown <= 0 && stuckTicks >= 20) {
                    // Try to phase toward target through obstacles
                    if (attemptPhaseToTarget(target)) {
                        phaseCooldown = 60;
                        stuckTicks = 0;
                    }
                }
            } else {
                stuckTicks = 0;
            }

            // Chase crippled targets within follow range
            if (this.f_19797_ % 20 == 0) {
                // Check if we should search (no current target OR current target is not crippled)
                LivingEntity currentTarget = this.m_5448_();
                // A current target that is already crippled is kept, even if another crippled
                // entity is nearer.
                boolean shouldSearchForCrippled = currentTarget == null ||
                    (currentTarget != null && currentTarget.m_21124_(ExampleMod.CRIPPLED_EFFECT.get()) == null);

                if (shouldSearchForCrippled) {
                    LivingEntity crippledTarget = findNearestCrippledTarget();
                    if (crippledTarget != null) {
                        this.m_6710_(crippledTarget);
                    }
                }
            }
        }
    }

    /**
     * Find nearest entity with crippled potion effect within follow range
     */
    private LivingEntity findNearestCrippledTarget() {
        double searchRange = this.m_21133_(Attributes.f_22277_);
        // The search area is a cube of half-width equal to the follow range, and entities are
        // ranked by squared distance; on a tie, the first one listed is kept.
        AABB box = this.m_20191_().m_82400_(searchRange);
        
        // 检查残疾药水效果
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, box,
            e -> !ExampleMod.isModEntity(e) && e.m_6084_() && e.m_21124_(ExampleMod.CRIPPLED_EFFECT.get()) != null);
        LivingEntity nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (LivingEntity entity : entities) {
            double dist = this.m_20280_(entity);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = entity;
            }
        }
        return nearest;
    }

    /**
     * Attempt to phase through blocks to reach target's side
     */
    private boolean attemptPhaseToTarget(LivingEntity target) {
        for (int attempt = 0; attempt < 30; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            // Samples a ring from 2 to 7 blocks around the target; the int casts truncate toward
            // zero, so -3.7 becomes -3 rather than -4.
            double dist = 2 + this.f_19796_.m_188500_() * 5;
            int tx = (int)(target.m_20185_() + Math.cos(angle) * dist);
            int tz = (int)(target.m_20189_() + Math.sin(angle) * dist);
            int ty = (int)target.m_20186_();
            // For each sample, heights from 4 below to 4 above the target are checked bottom-up,
            // so up to 270 positions are tried per call.
            for (int dy = -4; dy <= 4; dy++) {
                BlockPos pos = new BlockPos(tx, ty + dy, tz);
                if (!this.m_9236_().m_8055_(pos).m_60795_()
                    && this.m_9236_().m_8055_(pos.m_7494_()).m_60795_()
                    && this.m_9236_().m_8055_(pos.m_7494_().m_7494_()).m_60795_()) {
                    // Places the mob on top of the centre of the first block that fails m_60795_()
                    // while the two blocks above it pass.
                    this.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Half of deaths add 1 to 3 PETRIFIED_FLESH, because m_188503_(3) yields 0 to 2; the
        // looting level is not used.
        if (!m_9236_().f_46443_ && this.f_19796_.m_188501_() < 0.5f) {
            int count = 1 + this.f_19796_.m_188503_(3);
            ItemStack drop = new ItemStack(ExampleMod.PETRIFIED_FLESH.get(), count);
            this.m_19983_(drop);
        }
    }

    /**
     * 盾牌保护：有伤害时优先找最近的 BloodStoneShield 来承受 50% 伤害
     */
    @Override
    protected void m_6475_(DamageSource source, float amount) {
        // Shields are excluded so that damage is never passed from one shield to another; only
        // positive damage on the server side is split.
        if (!(this instanceof BloodStoneShield) && !m_9236_().f_46443_ && amount > 0.0F) {
            List<BloodStoneShield> shields = m_9236_().m_6443_(BloodStoneShield.class,
                this.m_20191_().m_82400_(24.0), shield -> shield.m_6084_());
            if (!shields.isEmpty()) {
                BloodStoneShield nearest = shields.get(0);
                double nearestDist = this.m_20280_(nearest);
                for (int i = 1; i < shields.size(); i++) {
                    BloodStoneShield s = shields.get(i);
                    double d = this.m_20280_(s);
                    if (d < nearestDist) { nearestDist = d; nearest = s; }
                }
                // For 10 damage, the shield takes 5 through its own m_6469_ call first, and then
                // this mob takes the other 5 through the parent call.
                float transfer = amount * 0.5F;
                float selfDamage = amount - transfer;
                nearest.m_6469_(source, transfer);
                super.m_6475_(source, selfDamage);
                return;
            }
        }
        super.m_6475_(source, amount);
    }

    // === Protection: block health changes, death and removal that do not come from hurt() ===

    @Override
    public void m_21153_(float health) {
        if (EntityProtectionHelper.ENABLED) {
            if (health <= 0.0F && !EntityProtectionHelper.isFromHurt()) return;
            // With protection on, values above m_21233_() are discarded rather than clamped, and
            // values of zero or less pass only on the hurt path.
            if (health > this.m_21233_()) return;
        }
        super.m_21153_(health);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // With protection on, death proceeds only while EntityProtectionHelper reports a hurt call
        // in progress.
        if (EntityProtectionHelper.ENABLED && !EntityProtectionHelper.isFromHurt()) return;
        super.m_6667_(cause);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!EntityProtectionHelper.ENABLED) { super.m_142687_(reason); return; }
        // Any other removal reason is ignored while protection is on.
        if (reason == Entity.RemovalReason.KILLED
                || reason == Entity.RemovalReason.UNLOADED_TO_CHUNK
                || reason == Entity.RemovalReason.UNLOADED_WITH_PLAYER) {
            super.m_142687_(reason);
        }
    }

    protected void addTargetSelector(boolean mustSee, boolean mustReach) {
        // Priority 1, random interval 0, and a predicate that rejects mod entities; the subclass
        // chooses mustSee and mustReach.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, mustSee, mustReach, living -> !ExampleMod.isModEntity(living)));
    }

    protected void addTargetSelector() {
        this.addTargetSelector(false, false);
    }
}
