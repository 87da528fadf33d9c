/*
 * A mob that wanders until it has a live target, then chases it and blows itself up once within 2
 * blocks. m_8099_ registers stroll, look-around and SeekShieldGoal goals plus the base class's
 * target selector. m_8119_ measures the squared distance to the target each tick and either calls
 * explode or issues a new move order. explode damages and infects nearby non-mod living entities,
 * breaks up to four neighbouring blocks, then removes the suicider.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.entity.ai.goal.SeekShieldGoal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 自爆者
 * 没有目标时随机移动，有目标时追赶，距离2格时自爆
 */
public class BloodStoneSuicider extends BloodStoneEntityBase {

    private int explodeCooldown = 0;

    public BloodStoneSuicider(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new SeekShieldGoal(this));
        addTargetSelector(false, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Nothing runs while f_46443_ is set or while m_6084_ is false, so chasing and exploding
        // happen only on the side where f_46443_ is false.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double distSq = this.m_20280_(target);
            // Squared distance avoids a square root: 4.0 is 2 squared, so a target 1.9 away (3.61)
            // triggers the explosion and one 2.1 away (4.41) does not.
            if (distSq <= 4.0) { // 2格距离
                explode();
            } else if (m_21573_().m_26571_()) {
                m_21573_().m_5624_(target, 0.8);
            }
        }
    }

    private void explode() {
        if (this.m_9236_().f_46443_) return;

        Level world = this.m_9236_();
        BlockPos pos = this.m_20183_();

        // 对周围实体造成伤害
        List<LivingEntity> nearby = world.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(2.0),
                e -> e != this && e.m_6084_());
        // The search box is the suicider's box grown by 2.0 on every side, and the filter has
        // already dropped the suicider itself and entities failing m_6084_.
        for (LivingEntity entity : nearby) {
            if (!ExampleMod.isModEntity(entity)) {
                entity.m_6469_(world.m_269111_().m_269036_(this, this), 10.0f);
                ExampleMod.applyInfection(entity, 2400);
            }
        }

        // 破坏周围相邻的最多4个方块
        int broken = 0;
        // The 3x3x3 cube is scanned x, then y, then z, from -1 upward. Every loop also stops once
        // broken reaches 4, so later positions are not touched when four breakable neighbours turn
        // up early.
        for (int dx = -1; dx <= 1 && broken < 4; dx++) {
            for (int dy = -1; dy <= 1 && broken < 4; dy++) {
                for (int dz = -1; dz <= 1 && broken < 4; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    BlockPos bpos = pos.m_7918_(dx, dy, dz);
                    BlockState bstate = world.m_8055_(bpos);
                    // Only blocks whose m_60800_ value is zero or more are broken and counted.
                    // Air and negative values are skipped and leave the budget of 4 untouched.
                    if (!bstate.m_60795_() && bstate.m_60800_(world, bpos) >= 0) {
                        world.m_46961_(bpos, false);
                        broken++;
                    }
                }
            }
        }

        // Removal comes last, after damage and block breaking, so the suicider always dies by its
        // own explosion.
        this.m_146870_();
    }
}
