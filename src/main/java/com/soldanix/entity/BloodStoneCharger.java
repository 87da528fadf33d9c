/*
 * Implements a ground mob that walks up to near targets and hits them in melee, but runs a charge
 * state machine against targets 8 or more blocks away. With no live target it cancels any charge
 * and wanders. When idle, it counts down the cooldown and starts a charge by locking a start point
 * and a horizontal unit direction. The charge holds still for 40 ticks facing the target, then
 * moves straight at horizontal speed 2.5. It ends on reaching the target, after 24 blocks, or when
 * blocked, and then sets a 200-tick cooldown.
 */
package com.soldanix.entity;

import com.soldanix.ExampleMod;
import com.soldanix.util.EntityProtectionHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 血石冲锋兵
 * 目标在8格外时蓄力，然后朝目标方向直线冲锋
 * 命中目标、超出最大冲锋距离或前方被阻挡时结束冲锋并进入冷却
 */
public class BloodStoneCharger extends BloodStoneEntityBase {

    private static final int PREPARE_TICKS = 40;   // 蓄力
    /**
     * Applied after every charge ends, whether it hit or not.
     */
    private static final int CHARGE_COOLDOWN = 200;
    private static final double CHARGE_SPEED = 2.5;
    /**
     * Compared squared against distance from the start, so the limit is 576.
     */
    private static final double MAX_CHARGE_DIST = 24.0;
    private static final double CHARGE_TRIGGER_DIST_SQ = 64.0; // 8m 以外才考虑冲锋
    /**
     * Within 2 blocks horizontally counts both as a charge hit and as melee range.
     */
    private static final double HIT_DIST_SQ = 4.0;

    /**
     * Starts at 0, so a charge can begin as soon as a far target appears.
     */
    private int chargeCooldown = 0;
    /**
     * Stays true through both the wind-up and the run; prepareTicks tells the two apart.
     */
    private boolean charging = false;
    private int prepareTicks = 0;
    /**
     * Fixed when the charge starts and never updated while the target moves.
     */
    private Vec3 ramVector = Vec3.f_82478_;
    private Vec3 chargeStartPos = Vec3.f_82478_;

    public BloodStoneCharger(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 14.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        // 不直接用 MeleeAttackGoal —— 我们手动管理移动和攻击
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.3));
        // Target choice comes from the inherited helper; the tick override reads m_5448_ and does
        // all the moving and attacking.
        addTargetSelector();
    }

    @Override
    public void m_21153_(float health) {
        if (EntityProtectionHelper.ENABLED) {
            if (health <= 0.0F && !EntityProtectionHelper.isFromHurt()) return;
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
        if (EntityProtectionHelper.ENABLED
                && reason != Entity.RemovalReason.KILLED
                && reason != Entity.RemovalReason.UNLOADED_TO_CHUNK
                && reason != Entity.RemovalReason.UNLOADED_WITH_PLAYER) return;
        super.m_142687_(reason);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Nothing below runs when f_46443_ is set or the mob fails m_6084_.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        LivingEntity target = this.m_5448_();
        // Losing the target cancels any wind-up or charge in progress, while the cooldown keeps
        // counting down.
        if (target == null || !target.m_6084_()) {
            charging = false;
            prepareTicks = 0;
            if (chargeCooldown > 0) chargeCooldown--;

            // 无目标时随机游走
            if (this.m_21573_().m_26571_()) {
                // Picks a point up to 8 blocks away on each horizontal axis, only when m_26571_ on
                // navigation is true.
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 16;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 16;
                this.m_21573_().m_26519_(x, this.m_20186_(), z, 0.3);
            }
            return;
        }

        double hDistX = target.m_20185_() - this.m_20185_();
        double hDistZ = target.m_20189_() - this.m_20189_();
        // Horizontal only, so height difference never affects triggering or hitting.
        double hDistSq = hDistX * hDistX + hDistZ * hDistZ;

        if (charging) {
            // 冲锋中
            if (prepareTicks > 0) {
                // 蓄力阶段：原地面向目标
                prepareTicks--;
                // Wind-up faces the target and halts pathing. It zeroes horizontal velocity but
                // keeps the vertical part, so the mob can still fall.
                this.m_21563_().m_148051_(target);
                this.m_21573_().m_26573_();
                this.m_20334_(0, this.m_20184_().f_82480_, 0);
            } else {
                // 冲锋阶段：高速直线
                this.m_20334_(ramVector.f_82479_ * CHARGE_SPEED, this.m_20184_().f_82480_, ramVector.f_82481_ * CHARGE_SPEED);
                this.f_19812_ = true;

                // 碰撞 / 距离 / 阻挡检测
                boolean hitTarget = hDistSq <= HIT_DIST_SQ;
                double traveledSq = this.m_20182_().m_82557_(chargeStartPos);
                boolean overMax = traveledSq >= MAX_CHARGE_DIST * MAX_CHARGE_DIST;

                // 前方阻挡检测：检查冲锋路径上是否有不可穿过的方块
                boolean blocked = !this.m_9236_().m_45756_(this, this.m_20191_()
                        .m_82383_(ramVector.m_82490_(0.5)));

                if (hitTarget || overMax || blocked) {
                    if (hitTarget) {
                        // 计算冲锋距离，加成伤害
                        double chargeDist = Math.sqrt((this.m_20185_() - chargeStartPos.f_82479_) * (this.m_20185_() - chargeStartPos.f_82479_)
                                + (this.m_20189_() - chargeStartPos.f_82481_) * (this.m_20189_() - chargeStartPos.f_82481_));
                        // Damage is 15 plus half the horizontal distance run. For example, a
                        // 12-block charge deals 21.
                        float damage = (float) (10.0 + chargeDist * 0.5 + 5.0);
                        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), damage);
                        // 给目标击退
                        target.m_5997_(ramVector.f_82479_ * 1.5, 0.4, ramVector.f_82481_ * 1.5);
                        ExampleMod.applyInfection(target);
                    }

                    charging = false;
                    chargeCooldown = CHARGE_COOLDOWN;
                    // Clearing velocity stops the mob at once instead of letting it carry on at
                    // charge speed.
                    this.m_20256_(Vec3.f_82478_);
                }
            }
        } else {
            // 非冲锋状态：冷却计时
            if (chargeCooldown > 0) chargeCooldown--;

            // A target exactly 8 blocks away qualifies. A far target during cooldown matches
            // neither branch, so the mob is left to its goals.
            if (hDistSq >= CHARGE_TRIGGER_DIST_SQ && chargeCooldown <= 0) {
                // 进冲锋蓄力
                charging = true;
                prepareTicks = PREPARE_TICKS;
                chargeStartPos = this.m_20182_();
                double len = Math.sqrt(hDistSq);
                if (len > 0) {
                    ramVector = new Vec3(hDistX / len, 0, hDistZ / len);
                } else {
                    ramVector = Vec3.f_82478_;
                }
                // Stops the current path so only the charge logic moves the mob from here on.
                this.m_21573_().m_26573_();
            } else if (hDistSq < CHARGE_TRIGGER_DIST_SQ) {
                // 距离太近不用冲锋，普通走近/攻击
                if (hDistSq <= HIT_DIST_SQ) {
                    // Called on every tick the target stays within 2 blocks; this class keeps no
                    // delay counter for it.
                    this.m_7327_(target);
                } else if (this.m_21573_().m_26571_() || this.f_19797_ % 10 == 0) {
                    // Repaths when navigation reports done or every 10 ticks, at speed factor 0.5.
                    this.m_21573_().m_5624_(target, 0.5);
                }
            }
        }
    }
}
