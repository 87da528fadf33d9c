/*
 * Runs a flying hunter through a four-state cycle on the server side of m_8119_. IDLE waits for a
 * live target, preferring one that carries ExampleMod.CRIPPLED_EFFECT. ASCEND climbs to
 * ASCEND_HEIGHT above that target, and DIVE drives at the position recorded when the climb ended,
 * damaging non-mod living entities on impact. COOLDOWN then waits COOLDOWN_TICKS before going back
 * to IDLE. The fields state, cooldownTimer, targetEntity and diveTargetPos carry this progress
 * between ticks, and each state branch returns so only one branch runs per tick.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BloodStoneDiver extends FlyingMob {
    /**
     * The usual order is IDLE, ASCEND, DIVE, COOLDOWN and back to IDLE; ASCEND drops back to IDLE
     * if its stored target dies or is null.
     */
    private enum State { IDLE, ASCEND, DIVE, COOLDOWN }
    private static final int COOLDOWN_TICKS = 400; // 20 seconds
    /**
     * Used as the length of the velocity vector set on every DIVE tick, so the diver moves in
     * steps of this size toward diveTargetPos.
     */
    private static final double DIVE_SPEED = 5.0; // 5 blocks per tick
    private static final double NORMAL_SPEED = 0.6;
    private static final float DIVE_DAMAGE = 50.0F;
    /**
     * Added to the target's Y when ASCEND starts; for a target at y=64 the goal is 84, and DIVE
     * begins once the diver's Y reaches 83.
     */
    private static final double ASCEND_HEIGHT = 20.0; // 20 blocks up

    private State state = State.IDLE;
    private int cooldownTimer = 0;
    /**
     * Copy of the target taken when leaving IDLE; it is needed because ASCEND and DIVE clear the
     * mob's own target with m_6710_(null) on every tick.
     */
    private LivingEntity targetEntity = null;
    /**
     * Fixed point captured when the ascent ends; the dive aims here and does not follow the target
     * if it moves afterwards.
     */
    private Vec3 diveTargetPos = null;

    public BloodStoneDiver(EntityType<? extends FlyingMob> entityType, Level level) {
        super(entityType, level);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new FlyingPathNavigation(this, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The f_22277_ value of 96 is read back in IDLE as the radius passed to
        // ExampleMod.findNearestCrippledTarget.
        return FlyingMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.6)
                .m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22277_, 96.0) // 6 chunks = 96 blocks
                .m_22268_(Attributes.f_22284_, 10.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        // The predicate reads state each time it is evaluated, so no new target is offered while
        // in COOLDOWN; mod entities are never offered.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, false, false, (living) -> {
            return !ExampleMod.isModEntity(living) && this.state != State.COOLDOWN;
        }));
    }

    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        // Rejects every effect instance whatever its type, as BloodStoneEntityBase also does.
        return false;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean result = super.m_7327_(entity);
        // Infection is applied only when the parent call reports success and the entity is living.
        if (result && entity instanceof LivingEntity target) {
            ExampleMod.applyInfection(target);
        }
        return result;
    }

    // === Protection: block health changes, death and removal that do not come from hurt() ===

    @Override
    public void m_21153_(float health) {
        if (EntityProtectionHelper.ENABLED) {
            if (health <= 0.0F && !EntityProtectionHelper.isFromHurt()) return;
            // A value above m_21233_() is dropped, not clamped: with a maximum of 30, a request
            // for 35 leaves health unchanged.
            if (health > this.m_21233_()) return;
        }
        super.m_21153_(health);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        if (EntityProtectionHelper.ENABLED && !EntityProtectionHelper.isFromHurt()) return;
        super.m_6667_(cause);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!EntityProtectionHelper.ENABLED) { super.m_142687_(reason); return; }
        // When protection is on, any reason other than these three is ignored and the entity stays
        // in the world.
        if (reason == Entity.RemovalReason.KILLED
                || reason == Entity.RemovalReason.UNLOADED_TO_CHUNK
                || reason == Entity.RemovalReason.UNLOADED_WITH_PLAYER) {
            super.m_142687_(reason);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The state machine runs only when m_9236_().f_46443_ is false and m_6084_() holds.
        if (!m_9236_().f_46443_ && m_6084_()) {
            // Cooldown phase: just idle
            if (state == State.COOLDOWN) {
                // The timer starts at 400, so the 400th tick after impact brings it to 0 and
                // returns the diver to IDLE.
                cooldownTimer--;
                if (cooldownTimer <= 0) {
                    state = State.IDLE;
                    targetEntity = null;
                }
                // Remove any aggro during cooldown
                if (m_5448_() != null) {
                    // Clearing the target on every tick keeps a target acquired during cooldown
                    // from carrying over into the next IDLE check.
                    m_6710_(null);
                }
                // Wander slightly when idle
                if (m_21573_().m_26571_() && f_19797_ % 40 == 0) {
                    double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 16;
                    double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 16;
                    double y = this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 4;
                    m_21573_().m_26519_(x, y, z, 0.6);
                }
                // The return happens even on the tick the timer reaches zero, so the IDLE logic
                // first runs on the following tick.
                return;
            }

            // IDLE state: search for crippled targets
            if (state == State.IDLE) {
                // Proactively search for crippled targets when idle, every 20 ticks
                if (f_19797_ % 20 == 0) {
                    LivingEntity currentTarget = m_5448_();
                    // Only search if no valid target or current target is not crippled
                    if (currentTarget == null || currentTarget.m_21124_(ExampleMod.CRIPPLED_EFFECT.get()) == null) {
                        LivingEntity crippledTarget = ExampleMod.findNearestCrippledTarget(this, this.m_21133_(Attributes.f_22277_));
                        if (crippledTarget != null) {
                            // Set the crippled target as the current target
                            m_6710_(crippledTarget);
                        }
                    }
                }

                LivingEntity target = m_5448_();
                // Any live target, crippled or not, starts the ascent on the same tick it is seen.
                if (target != null && target.m_6084_()) {
                    targetEntity = target;
                    state = State.ASCEND;
                    m_21573_().m_26573_();
                } else if (m_21573_().m_26571_() && f_19797_ % 40 == 0) {
                    double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 16;
                    double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 16;
                    double y = this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 4;
                    m_21573_().m_26519_(x, y, z, 0.6);
                }
                return;
            }

            // ASCEND phase: rise to 20 blocks above the target
            if (state == State.ASCEND) {
                // If the stored target is lost mid-climb, the cycle resets to IDLE without a
                // cooldown.
                if (targetEntity == null || !targetEntity.m_6084_()) {
                    state = State.IDLE;
                    targetEntity = null;
                    return;
                }
                double targetY = targetEntity.m_20186_() + ASCEND_HEIGHT;
                Vec3 ascendPos = new Vec3(targetEntity.m_20185_(), targetY, targetEntity.m_20189_());
                // The direction to the point above the target is scaled to length 0.6; the
                // vertical part is raised to at least 0.3, so a step that would point level or
                // downward still climbs (for example, -0.2 becomes 0.3).
                Vec3 dir = ascendPos.m_82546_(this.m_20182_()).m_82541_().m_82490_(0.6);
                this.m_20334_(dir.f_82479_, Math.max(dir.f_82480_, 0.3), dir.f_82481_);
                m_6710_(null); // don't attack during ascend
                if (this.m_20186_() >= targetY - 1.0) {
                    state = State.DIVE;
                    // This snapshot fixes the dive's aim point for the rest of the dive.
                    diveTargetPos = targetEntity.m_20182_();
                }
                return;
            }

            // DIVE phase: plummet toward target at speed 5
            if (state == State.DIVE) {
                // Guard for a dive with no aim point: go straight to cooldown instead of
                // normalising a vector from null.
                if (diveTargetPos == null) {
                    state = State.COOLDOWN;
                    cooldownTimer = COOLDOWN_TICKS;
                    return;
                }
                // The vector is recomputed on every tick from the current position, so the heading
                // corrects itself as the diver closes in.
                Vec3 dir = diveTargetPos.m_82546_(this.m_20182_()).m_82541_().m_82490_(DIVE_SPEED);
                this.m_20256_(dir);
                m_6710_(null); // don't attack during dive

                // Check if close to target or hit ground
                if (this.m_20182_().m_82554_(diveTargetPos) < 2.0 || this.m_20096_()) {
                    // Hit: deal 50 damage to nearby non-mod living entities
                    for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(2.0))) {
                        // Every non-mod living entity in the diver's box grown by 2 in each
                        // direction takes DIVE_DAMAGE (50), whether or not it is the chosen
                        // target.
                        if (entity instanceof LivingEntity living && !ExampleMod.isModEntity(living)) {
                            living.m_6469_(this.m_269291_().m_269333_(this), DIVE_DAMAGE);
                        }
                    }
                    // Enter cooldown
                    state = State.COOLDOWN;
                    // Every impact, hit or miss, starts the full cooldown and clears both stored
                    // target fields.
                    cooldownTimer = COOLDOWN_TICKS;
                    diveTargetPos = null;
                    targetEntity = null;
                }
                return;
            }
        }
    }
}
