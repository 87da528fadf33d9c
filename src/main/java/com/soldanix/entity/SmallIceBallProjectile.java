/*
 * A homing projectile that re-aims at its shooter's live target at speed 1.2 every tick and lasts
 * at most 200 counted ticks. It hits any living entity for 4 damage, mod entities included. Block
 * hits on the listed ice and snow blocks move it past the hit point so it keeps flying. Every
 * other block hit ends it.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 小冰球（Small Ice Ball）
 * 飞行速度1.2，最多飞10秒(200tick)
 * 追踪发射者的目标飞行，可穿过冰雪类方块
 * 击中生物造成4点伤害
 */
public class SmallIceBallProjectile extends AbstractHurtingProjectile {

    /**
     * Counted only where f_46443_ is false. The ball is removed on the 201st counted tick.
     */
    private int ticksAlive = 0;

    public SmallIceBallProjectile(EntityType<? extends AbstractHurtingProjectile> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public SmallIceBallProjectile(Level level, LivingEntity shooter) {
        super(ExampleMod.SMALL_ICE_BALL.get(), shooter, 0, 0, 0, level);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        // 超过200tick(10秒)消失
        if (!this.m_9236_().f_46443_) {
            ticksAlive++;
            if (ticksAlive > 200) {
                this.m_146870_();
                return;
            }

            // 如果有目标实体，向其追踪
            LivingEntity target = getShooterTarget();
            if (target != null && target.m_6084_()) {
                // The ball aims at half of the target's m_20192_ above its m_20182_. The 1.2 scale
                // replaces the motion each tick, including the launch values set by the shooter.
                Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20192_() * 0.5, 0);
                Vec3 dir = targetPos.m_82546_(this.m_20182_()).m_82541_();
                this.m_20256_(dir.m_82490_(1.2)); // 速度1.2
            } else if (this.m_20184_().m_82556_() < 0.001) {
                // 没有目标且几乎静止，则消失
                this.m_146870_();
                return;
            }
        }
        super.m_8119_();
    }

    private LivingEntity getShooterTarget() {
        // The result is null when the owner is not a Mob or fails m_6084_, so homing stops when
        // the shooter dies.
        if (this.m_19749_() instanceof Mob mob && mob.m_6084_()) {
            return mob.m_5448_();
        }
        return null;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;

        // The damage is credited to this ball and its owner. Removal happens inside this branch,
        // so only a living entity hit ends the ball here.
        if (result.m_82443_() instanceof LivingEntity living) {
            living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 4.0f);
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockResult = (BlockHitResult) result;
            BlockState state = this.m_9236_().m_8055_(blockResult.m_82425_());
            // 冰雪类方块：移到方块另一侧继续飞行
            if (isIceOrSnow(state)) {
                Vec3 motion = this.m_20184_().m_82541_();
                Vec3 hitPos = blockResult.m_82450_();
                this.m_6034_(hitPos.f_82479_ + motion.f_82479_ * 1.1,
                        hitPos.f_82480_ + motion.f_82480_ * 1.1,
                        hitPos.f_82481_ + motion.f_82481_ * 1.1);
                return;
            }
        }
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    /** 判断方块是否为冰雪类（尝试穿过的目标） */
    private boolean isIceOrSnow(BlockState state) {
        return state.m_60713_(Blocks.f_50126_) // ice
                || state.m_60713_(Blocks.f_50354_) // packed_ice
                || state.m_60713_(Blocks.f_50568_) // blue_ice
                || state.m_60713_(Blocks.f_50449_) // frosted_ice
                || state.m_60713_(Blocks.f_50125_) // snow
                || state.m_60713_(Blocks.f_50127_) // snow_block
                || state.m_60713_(Blocks.f_152499_); // powder_snow
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }
}
