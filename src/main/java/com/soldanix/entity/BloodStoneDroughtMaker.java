/*
 * Adds a slow ground mob on top of BloodStoneEntityBase, which already handles targeting,
 * anti-stuck teleporting, shield damage sharing and protection. On the server side of m_8119_,
 * four countdown fields drive separate periodic actions. One shoots a small fireball at a live
 * target within 16 blocks, and another clears fluids within a radius of 10. A third steps away
 * from a nearby non-mod entity, and below half health a skill places blocks around the mob and
 * fires eight large fireballs. Each action resets its own counter, so the actions run on
 * independent schedules.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * 蚀地傀 (Drought Maker)
 * - 将周围10格内岩浆/水转为空气
 * - 自动攻击，发射小火球
 * - 靠近5格内用相对位置向量远离
 * - 半血触发技能：范围内地面变岩浆，射8个大火球
 * - 被 BloodStoneShield 保护
 * - 碎后有一半几率掉落 1-3 个 腐蚀血肉
 */
public class BloodStoneDroughtMaker extends BloodStoneEntityBase {

    /**
     * Decremented only while a live target exists, so the countdown pauses when there is no
     * target.
     */
    private int attackCooldown = 0;
    /**
     * Starts at 0, so the first pre-decrement gives -1 and liquids are cleared on the very first
     * server tick.
     */
    private int liquidRemovalCooldown = 0;
    private int repelCheckCooldown = 0;
    /**
     * Set to 200 after each skill use; the skill repeats every 200 ticks for as long as health
     * stays below half.
     */
    private int lowHealthSkillCooldown = 0;
    private boolean lowHealthTriggered = false;

    public BloodStoneDroughtMaker(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // With a maximum health of 40, the low-health skill fires once health is below 20.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 10.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.5));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        // Uses the default selector with mustSee and mustReach both false.
        this.addTargetSelector();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            // Auto-attack nearby targets with fireballs
            LivingEntity target = m_5448_();
            if (target != null && target.m_6084_()) {
                if (attackCooldown > 0) attackCooldown--;
                if (attackCooldown <= 0) {
                    double distSq = m_20280_(target);
                    // 256 is 16 squared; for example, a target 12 blocks away gives 144 and is
                    // fired at. An out-of-range target leaves the cooldown at zero, so a shot
                    // follows on the first tick it comes within range.
                    if (distSq <= 256.0) { // 16 blocks range
                        shootFireball(target);
                        attackCooldown = 60; // 3 seconds
                    }
                }
            }

            // Remove nearby liquids periodically
            if (--liquidRemovalCooldown <= 0) {
                liquidRemovalCooldown = 20; // every second
                removeNearbyLiquids();
            }

            // Back away from the first nearby entity found within 5 blocks
            if (--repelCheckCooldown <= 0) {
                repelCheckCooldown = 10; // every 0.5 seconds
                // The query box is a cube; the distSq < 25 test below narrows it to a sphere, and
                // distSq > 0 avoids dividing by zero when the positions coincide.
                for (LivingEntity entity : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(5.0))) {
                    if (entity == this || ExampleMod.isModEntity(entity) || !entity.m_6084_()) continue;
                    double distSq = m_20280_(entity);
                    if (distSq > 0 && distSq < 25.0) { // within 5 blocks
                        double dx = this.m_20185_() - entity.m_20185_();
                        double dz = this.m_20189_() - entity.m_20189_();
                        // The horizontal offset is divided by the full 3D distance, so height
                        // difference shortens the step: with 2 blocks horizontal and 2 vertical,
                        // len is about 2.83 and the retreat is about 2.1 blocks.
                        double len = Math.sqrt(distSq);
                        dx /= len;
                        dz /= len;
                        // Move away from the entity using navigation
                        this.m_21573_().m_26519_(this.m_20185_() + dx * 3, this.m_20186_(), this.m_20189_() + dz * 3, 0.5);
                        // Stops after the first entity that passes the filters within range.
                        break;
                    }
                }
            }

            // Low health skill trigger (half HP)
            if (lowHealthSkillCooldown > 0) lowHealthSkillCooldown--;
            if (this.m_21223_() < this.m_21233_() * 0.5F && lowHealthSkillCooldown <= 0) {
                lowHealthSkillCooldown = 200;
                triggerLowHealthSkill();
            }
        }
    }

    private void shootFireball(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        // Aims from y + 1.5, the same height the fireball is placed at in the lines below.
        double dy = target.m_20227_(0.5) - (this.m_20186_() + 1.5);
        double dz = target.m_20189_() - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // The floor of 1 keeps the division bounded when the target is almost straight above or
        // below. For example, dx 3, dz 4, dy 2 gives dist 5 and a direction of (0.6, 0.4, 0.8); dy
        // is not normalised separately.
        if (dist < 1.0) dist = 1.0;
        // 按水平距离缩放方向
        dx = dx / dist;
        dz = dz / dist;
        dy = dy / dist;
        SmallFireball fireball = new SmallFireball(m_9236_(), this, dx, dy, dz);
        fireball.m_6034_(this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_());
        m_9236_().m_7967_(fireball);
    }

    private void removeNearbyLiquids() {
        BlockPos center = this.m_20183_();
        // Scans the 21×21×21 cube and keeps offsets with a squared length of 100 or less; (6, 8,
        // 0) gives 100 and is kept, while (7, 8, 0) gives 113 and is skipped.
        for (int x = -10; x <= 10; x++) {
            for (int y = -10; y <= 10; y++) {
                for (int z = -10; z <= 10; z++) {
                    if (x * x + y * y + z * z <= 100) {
                        BlockPos pos = center.m_7918_(x, y, z);
                        // Any position whose fluid state is not empty is overwritten, whatever
                        // block holds it; flag 3 is passed to m_7731_.
                        if (!m_9236_().m_6425_(pos).m_76178_()) {
                            m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
    }

    private void triggerLowHealthSkill() {
        BlockPos center = this.m_20183_();
        // Convert ground in 5-block radius to magma
        for (int x = -5; x <= 5; x++) {
            for (int y = -2; y <= 3; y++) {
                for (int z = -5; z <= 5; z++) {
                    // Columns lie in a disk of radius 5, from 2 below to 3 above the mob's block.
                    if (x * x + z * z <= 25) {
                        BlockPos pos = center.m_7918_(x, y, z);
                        // A block is placed only where the position passes m_60795_() and the
                        // block beneath it (m_7495_) does not.
                        if (m_9236_().m_8055_(pos).m_60795_() && !m_9236_().m_8055_(pos.m_7495_()).m_60795_()) {
                            m_9236_().m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
        // Shoot 8 volcano-like magma fireballs
        LivingEntity target = m_5448_();
        // Fallback direction when there is no live target; it is not normalised here, since each
        // fireball's vector is normalised after its spread is added.
        double baseDx = 0;
        double baseDy = 0.2;
        double baseDz = 1;
        if (target != null && target.m_6084_()) {
            baseDx = target.m_20185_() - this.m_20185_();
            baseDy = (target.m_20186_() + target.m_20192_() * 0.5) - (this.m_20186_() + 1.5);
            baseDz = target.m_20189_() - this.m_20189_();
            double len = Math.sqrt(baseDx * baseDx + baseDy * baseDy + baseDz * baseDz);
            baseDx /= len;
            baseDy /= len;
            baseDz /= len;
        }
        int count = 8;
        for (int i = 0; i < count; i++) {
            // Each axis gets an offset in [-0.175, 0.175) before renormalising, so all eight
            // fireballs fan out around the base direction with unit-length vectors.
            double spread = 0.35;
            double dx = baseDx + (f_19796_.m_188500_() - 0.5) * spread;
            double dy = baseDy + (f_19796_.m_188500_() - 0.5) * spread;
            double dz = baseDz + (f_19796_.m_188500_() - 0.5) * spread;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len > 0) { dx /= len; dy /= len; dz /= len; }

            LargeFireball fireball = new LargeFireball(m_9236_(), this, dx, dy, dz, 2);
            fireball.m_6034_(this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_());
            m_9236_().m_7967_(fireball);
        }
    }
}
