/*
 * An egg mob with no goals that turns into one of six mod mobs, either when its hatch timer runs
 * out or through m_6667_. m_8119_ counts hatchTimer down, and the transformed flag lets transform
 * spawn at most once, whichever path reaches it first. When EntityProtectionHelper.ENABLED is set,
 * m_21153_, m_6667_ and m_142687_ refuse health changes, deaths and removals that do not arrive
 * through the helper's hurt path or an allowed reason. That is why the egg's own removals pass
 * KILLED.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * 投掷出的血气石蛋
 * 一段时间后或死亡时随机变为预设实体之一
 */
public class BloodStoneThrownEgg extends Mob {

    /**
     * The timer drops by one on each m_8119_ call while the egg is alive and untransformed, so it
     * hatches on the 100th such call.
     */
    private int hatchTimer = 100; // 5秒后孵化
    /**
     * Set once at the top of transform and never cleared. It stops m_8119_, m_6667_ and transform
     * itself from spawning a second mob.
     */
    private boolean transformed = false;

    public BloodStoneThrownEgg(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    protected void m_8099_() {
        // 蛋不需要AI目标
    }

    @Override
    public void m_21153_(float health) {
        // Under protection, a value of 0 or less is dropped unless isFromHurt() reports it, and
        // any value above m_21233_ is dropped too. All other values pass to the superclass
        // unchanged.
        if (EntityProtectionHelper.ENABLED && health <= 0.0F && !EntityProtectionHelper.isFromHurt()) return;
        if (EntityProtectionHelper.ENABLED && health > this.m_21233_()) return;
        super.m_21153_(health);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // Under protection, a call that does not come from the hurt path returns before
        // transforming or calling the superclass, so the egg neither hatches nor dies.
        if (EntityProtectionHelper.ENABLED && !EntityProtectionHelper.isFromHurt()) return;
        if (!this.m_9236_().f_46443_ && !transformed) {
            transform();
        }
        super.m_6667_(cause);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Under protection, only KILLED and the two unload reasons get through. Any other reason
        // leaves the egg in place.
        if (EntityProtectionHelper.ENABLED && reason != Entity.RemovalReason.KILLED && reason != Entity.RemovalReason.UNLOADED_TO_CHUNK && reason != Entity.RemovalReason.UNLOADED_WITH_PLAYER) return;
        super.m_142687_(reason);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || !this.m_6084_() || transformed) return;

        hatchTimer--;
        if (hatchTimer <= 0) {
            transform();
        }
    }

    private void transform() {
        if (transformed) return;
        // The flag is set before the f_46443_ check, so a call on that side still marks the egg as
        // transformed without spawning anything.
        transformed = true;

        if (this.m_9236_().f_46443_) return;

        // The cast relies on the f_46443_ return just above. If the spawn check fails, the egg is
        // removed without producing anything. KILLED is used so the removal passes the protection
        // filter in m_142687_.
        if (!ExampleMod.canSpawnModEntity((ServerLevel) this.m_9236_())) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            return;
        }

        // 随机选择一种实体
        int type = this.f_19796_.m_188503_(6);
        Mob mob = null;

        // The switch covers values 0 to 5 only. For any other value mob stays null, and the egg is
        // still removed below with nothing spawned.
        switch (type) {
            case 0:
                mob = new BloodStoneAttacker(ExampleMod.BLOOD_STONE_ATTACKER.get(), this.m_9236_());
                break;
            case 1:
                mob = new BloodStoneBiter(ExampleMod.BLOOD_STONE_BITER.get(), this.m_9236_());
                break;
            case 2:
                mob = new BloodStoneFlyer(ExampleMod.BLOOD_STONE_FLYER.get(), this.m_9236_());
                break;
            case 3:
                mob = new BloodStoneSludge(ExampleMod.BLOOD_STONE_SLUDGE.get(), this.m_9236_());
                break;
            case 4:
                mob = new BloodStoneShield(ExampleMod.BLOOD_STONE_SHIELD.get(), this.m_9236_());
                break;
            case 5:
                mob = new BloodStoneFlyingAttacker(ExampleMod.BLOOD_STONE_FLYING_ATTACKER.get(), this.m_9236_());
                break;
        }

        if (mob != null) {
            // The new mob takes the egg's coordinates, m_188501_() times 360 as its fourth
            // argument and 0 as its fifth.
            mob.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.f_19796_.m_188501_() * 360f, 0);
            this.m_9236_().m_7967_(mob);
        }
        // KILLED again, so the removal passes the filter in m_142687_ when protection is on.
        this.m_142687_(Entity.RemovalReason.KILLED);
    }
}
