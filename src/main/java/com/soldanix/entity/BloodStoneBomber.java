/*
 * Defines a flying mob with a fixed lifetime that drops bombs beneath itself on a timer. Its
 * server-side tick counts down the lifespan and removes the mob when it runs out. It also keeps
 * steering to a point four blocks above its target and spawns a bomb each time the cooldown
 * expires. Once a second it switches to the nearest crippled entity if the current target is not
 * crippled. Health changes, death and removal all pass through a shared protection switch.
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

/**
 * 血石炸弹人 - 飞行型
 * 在目标上空飞行并投掷血石炸弹
 * 存在2分钟后自然消亡
 */
public class BloodStoneBomber extends FlyingMob {

    /**
     * Reset to 100 after each drop, so only the first bomb waits the full 200 ticks.
     */
    private int bombCooldown = 200; // 首次投弹前等待10秒
    private int lifespan = 2400;    // 2分钟后自然消亡

    public BloodStoneBomber(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new FlyingPathNavigation(this, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return FlyingMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 96.0)
                .m_22268_(Attributes.f_22284_, 4.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));

        // 目标：任意非血石生物
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0,
                false, false, living -> !ExampleMod.isModEntity(living)));
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Answers false for every effect instance passed in.
        return false;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Infection follows only a hit the parent reports as successful, and only when the target
        // is living.
        boolean result = super.m_7327_(target);
        if (result && target instanceof LivingEntity livingTarget) {
            ExampleMod.applyInfection(livingTarget);
        }
        return result;
    }

    @Override
    public void m_21153_(float health) {
        // While protection is on, a drop to zero or below is ignored unless the helper reports the
        // hurt path. Any value above m_21233_ is ignored too; everything else passes through.
        if (EntityProtectionHelper.ENABLED) {
            if (health <= 0.0F && !EntityProtectionHelper.isFromHurt()) return;
            if (health > this.m_21233_()) return;
        }
        super.m_21153_(health);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // While protection is on, death handling runs only when the helper reports the hurt path.
        if (EntityProtectionHelper.ENABLED && !EntityProtectionHelper.isFromHurt()) return;
        super.m_6667_(cause);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // While protection is on, removal goes ahead only for KILLED or the two unload reasons;
        // any other reason is dropped without effect.
        if (EntityProtectionHelper.ENABLED
                && reason != Entity.RemovalReason.KILLED
                && reason != Entity.RemovalReason.UNLOADED_TO_CHUNK
                && reason != Entity.RemovalReason.UNLOADED_WITH_PLAYER) return;
        super.m_142687_(reason);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Every timer below advances only while the f_46443_ flag is clear and the mob passes
        // m_6084_.
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            // 存在时间
            lifespan--;
            if (lifespan <= 0) {
                // KILLED is used because the removal override above lets it through; other reasons
                // would be dropped while protection is on.
                this.m_142687_(RemovalReason.KILLED);
                return;
            }

            // 飞到目标上空
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                // Re-issuing the move every 10 ticks follows a moving target without replanning on
                // every tick.
                if (this.f_19797_ % 10 == 0) {
                    this.m_21573_().m_26519_(target.m_20185_(), target.m_20186_() + 4, target.m_20189_(), 1.0);
                }
            }

            // 投弹
            bombCooldown--;
            // The cooldown hits 0 on tick 200 and then every 100 ticks. The lifespan ends at tick
            // 2400 before that tick's drop, so one bomber drops 22 bombs at most.
            if (bombCooldown <= 0) {
                bombCooldown = 100; // 之后每5秒投一颗

                // 向下投弹
                BloodStoneBomb bomb = new BloodStoneBomb(this.m_9236_(),
                        this.m_20185_(), this.m_20186_() - 0.5, this.m_20189_());
                // The bomb starts half a block below with zero velocity and falls by its own tick
                // logic.
                this.m_9236_().m_7967_(bomb);
            }

            // 当前目标未被残害时，改为锁定最近的被残害目标
            if (this.f_19797_ % 20 == 0) {
                // A crippled current target is kept even when another crippled entity is closer.
                LivingEntity currentTarget = this.m_5448_();
                boolean currentTargetCrippled = currentTarget != null
                        && currentTarget.m_21124_(ExampleMod.CRIPPLED_EFFECT.get()) != null;
                if (!currentTargetCrippled) {
                    // The search radius is this mob's value for f_22277_, set to 96 in the
                    // builder.
                    LivingEntity closestCrippled = ExampleMod.findNearestCrippledTarget(this, this.m_21133_(Attributes.f_22277_));
                    if (closestCrippled != null) {
                        this.m_6710_(closestCrippled);
                    }
                }
            }
        }
    }

}
