/*
 * Defines a ranged blood-stone mob. The static builder stacks five base attribute values onto the
 * path-finding mob defaults. AI setup ranks a combined combat goal first, shield seeking second,
 * and wandering and looking goals after those. Each attack call spawns one projectile aimed at the
 * given target.
 */
package com.soldanix.entity;

import com.soldanix.entity.ai.goal.BloodStoneCombatGoal;
import com.soldanix.entity.ai.goal.SeekShieldGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 血石邪修 - 攻击型
 * 远程发射血石弹攻击目标
 * 会搜寻盾牌方块躲避
 */
public class BloodStoneAttacker extends BloodStoneEntityBase implements RangedAttackMob {

    public BloodStoneAttacker(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 6.0);
    }

    @Override
    protected void m_8099_() {
        // 组合战斗 AI
        this.f_21345_.m_25352_(1, new BloodStoneCombatGoal(this));

        // 搜寻盾牌躲避
        this.f_21345_.m_25352_(2, new SeekShieldGoal(this));

        // 无目标时随机游走
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // 目标优先级
        addTargetSelector();
    }

    /**
     * Builds the shot from offsets. dx and dz run from this mob to the target. dy runs from the
     * projectile's own height to the target height at fraction 0.3333, so the aim starts where the
     * projectile really is.
     */
    @Override
    public void m_6504_(LivingEntity target, float power) {
        // 发射血石弹
        BloodStoneProjectile projectile = new BloodStoneProjectile(this.m_9236_(), this);
        projectile.setTarget(target);
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.3333) - projectile.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // This is horizontal distance only; it is used just to scale the upward lift on the next
        // line.
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Adding a fifth of the horizontal distance to dy lofts longer shots. For example, a
        // target 10 blocks away at launch height gets dy 2, an aim about 11 degrees upward. The
        // values 1.6 and 1.0 are passed as they are.
        projectile.m_6686_(dx, dy + dist * 0.2, dz, 1.6f, 1.0f);
        // The projectile takes part in the world only after it is added here.
        this.m_9236_().m_7967_(projectile);
    }
}
