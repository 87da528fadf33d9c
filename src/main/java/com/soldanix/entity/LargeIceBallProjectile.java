/*
 * A projectile that homes on its shooter's current target and lasts at most 200 counted ticks. It
 * passes through the listed ice and snow blocks. When it hits a non-mod living entity it deals 6
 * damage and fills the air around that entity with f_50126_. On the side where f_46443_ is false,
 * each tick ages the ball, then either re-aims it at speed 0.9 or removes it when it has no target
 * and almost no motion. Only after that does the superclass m_8119_ run.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;

import net.minecraft.core.BlockPos;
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
 * 大冰球（Large Ice Ball）
 * 飞行速度0.9，最多飞10秒(200tick)
 * 追踪发射者的目标飞行，可穿过冰雪类方块
 * 击中非模组生物后使其冰冻
 */
public class LargeIceBallProjectile extends AbstractHurtingProjectile {

    /**
     * Counted only where f_46443_ is false. The ball is removed on the 201st counted tick.
     */
    private int ticksAlive = 0;

    public LargeIceBallProjectile(EntityType<? extends AbstractHurtingProjectile> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public LargeIceBallProjectile(Level level, LivingEntity shooter) {
        // All three numeric arguments are 0, so the heading comes from the shooter's later m_6686_
        // call.
        super(ExampleMod.LARGE_ICE_BALL.get(), shooter, 0, 0, 0, level);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        // 有生物（射弹主人的目标）直接追随
        if (!this.m_9236_().f_46443_) {
            ticksAlive++;
            if (ticksAlive > 200) { // 10秒 = 200 tick
                this.m_146870_();
                return;
            }

            // 如果有目标实体，向其追踪
            LivingEntity target = getShooterTarget();
            if (target != null && target.m_6084_()) {
                // The ball aims at the target's m_20182_ raised by half of its m_20192_. Scaling
                // to 0.9 each tick overwrites whatever motion the launch gave it.
                Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20192_() * 0.5, 0);
                Vec3 dir = targetPos.m_82546_(this.m_20182_()).m_82541_();
                this.m_20256_(dir.m_82490_(0.9)); // 速度0.9
            } else if (this.m_20184_().m_82556_() < 0.001) {
                // 没有目标且几乎静止，则消失
                this.m_146870_();
                return;
            }
        }
        super.m_8119_();
    }

    private LivingEntity getShooterTarget() {
        // The result is null when the owner is not a Mob or fails m_6084_, so homing ends once the
        // shooter dies.
        if (this.m_19749_() instanceof Mob mob && mob.m_6084_()) {
            return mob.m_5448_();
        }
        return null;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;

        if (result.m_82443_() instanceof LivingEntity living) {
            // 不伤害模组自身生物
            if (!ExampleMod.isModEntity(living)) {
                living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 6.0f);
                // 使其冰冻
                freezeEntity(living);
            }
        }
        // Removal follows every entity hit, including mod entities, which take no damage.
        this.m_146870_();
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

    /** 冰冻实体：用冰填充其周围的空气方块 */
    private void freezeEntity(LivingEntity living) {
        // The cube is 3x3x3 and includes the entity's own block position, so up to 27 air
        // positions become f_50126_.
        BlockPos center = living.m_20183_();
        int radius = 1;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (this.m_9236_().m_8055_(pos).m_60795_()) {
                        this.m_9236_().m_7731_(pos, Blocks.f_50126_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }
}
