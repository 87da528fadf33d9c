/*
 * A mob that replaces fluid blocks within a sphere around it every tick and shoots ice balls.
 * While its target is alive it fires a small ice ball every 20 ticks. While its health is at or
 * below half of m_21233_ it fires a ring of eight large ice balls every 200 ticks, each ring
 * preceded by spawnSnowEffect. The two cooldowns are separate counters, and the fluid replacement
 * runs whether or not there is a target.
 */
package com.soldanix.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

/**
 * 寒冬制造者
 * 冻结周围液体，向目标发射冰球
 */
public class BloodStoneWinterMaker extends BloodStoneEntityBase {

    /**
     * Starts at 0, so the first small ball flies on the first tick a live target exists. The
     * counter only moves while such a target exists, so it pauses otherwise.
     */
    private int attackCooldown = 0;
    /**
     * Decremented only while at or below half health. Since it starts at 0, the first ring fires
     * on the first tick that condition holds, then every 200 ticks.
     */
    private int iceBallCooldown = 0;

    public BloodStoneWinterMaker(EntityType<? extends BloodStoneEntityBase> entityType, Level world) {
        super(entityType, world);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.5D));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        addTargetSelector();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return BloodStoneEntityBase.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 12.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only where f_46443_ is false and while m_6084_ holds.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        // 入水变冰效果
        freezeLiquids();

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            // 发射小冰球
            attackCooldown--;
            if (attackCooldown <= 0) {
                attackCooldown = 20;
                shootSmallIceBall(target);
            }
        }

        // 半血以下发射大冰球
        if (this.m_21223_() <= this.m_21233_() * 0.5f) {
            iceBallCooldown--;
            if (iceBallCooldown <= 0) {
                iceBallCooldown = 200; // 10秒
                shootLargeIceBalls();
            }
        }
    }

    /** 入水变冰效果：熔岩变为石头，其他液体变为浮冰 */
    private void freezeLiquids() {
        BlockPos center = this.m_20183_();
        int radius = 16;

        // The cube spans 33 positions per axis, 35937 in all, and is rescanned on every tick.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Comparing against 256 keeps a sphere of radius 16. For example, (16,0,0)
                    // gives 256 and is inside, while (12,12,0) gives 288 and is outside.
                    if (dx * dx + dy * dy + dz * dz <= radius * radius) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState state = this.m_9236_().m_8055_(pos);
                        FluidState fluid = state.m_60819_();

                        // Positions whose fluid state is empty per m_76178_ are left alone. A
                        // match on either of the two fluid checks gives f_50069_, and any other
                        // fluid gives f_50354_.
                        if (!fluid.m_76178_()) {
                            if (fluid.m_192917_(Fluids.f_76195_)
                                    || fluid.m_192917_(Fluids.f_76194_)) {
                                this.m_9236_().m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
                            } else {
                                this.m_9236_().m_7731_(pos, Blocks.f_50354_.m_49966_(), 3);
                            }
                        }
                    }
                }
            }
        }
    }

    private void shootSmallIceBall(LivingEntity target) {
        // The direction is this mob's position subtracted from the target's, passed through
        // m_82541_. SmallIceBallProjectile re-aims itself every tick while the shooter has a live
        // target, so this launch mostly matters once the target is gone.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        SmallIceBallProjectile ball = new SmallIceBallProjectile(this.m_9236_(), this);
        ball.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
        ball.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.2f, 0.5f);
        this.m_9236_().m_7967_(ball);
    }

    private void shootLargeIceBalls() {
        spawnSnowEffect();
        // The angles step by PI/4, giving eight headings 45 degrees apart in the horizontal plane.
        // For example, i=0 gives (1,0,0), i=2 gives (0,0,1) and i=4 gives (-1,0,0). Each ball is
        // launched with a vertical part of 0.1.
        for (int i = 0; i < 8; i++) {
            double angle = (Math.PI / 4) * i;
            Vec3 dir = new Vec3(Math.cos(angle), 0, Math.sin(angle)).m_82541_();
            LargeIceBallProjectile ball = new LargeIceBallProjectile(this.m_9236_(), this);
            ball.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            ball.m_6686_(dir.f_82479_, 0.1, dir.f_82481_, 0.6f, 0.0f);
            this.m_9236_().m_7967_(ball);
        }
    }

    private void spawnSnowEffect() {
        BlockPos center = this.m_20183_();
        int radius = 5;
        for (int dx = -radius; dx <= radius; dx++) {
            // The y range of -2 to 3 cuts the radius-5 sphere into a slab.
            for (int dy = -2; dy <= 3; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // For example, (4,3,0) sums to 25 and is kept, while (3,3,3) sums to 27 and is
                    // skipped.
                    if (dx * dx + dy * dy + dz * dz <= radius * radius) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        // Snow is placed only on a position that passes m_60795_ when the position
                        // below, from m_7495_, does not.
                        if (this.m_9236_().m_8055_(pos).m_60795_() && !this.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) {
                            this.m_9236_().m_7731_(pos, Blocks.f_50125_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
    }
}
