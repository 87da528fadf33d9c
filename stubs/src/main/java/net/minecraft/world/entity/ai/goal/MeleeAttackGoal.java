// Stand-in for Minecraft's MeleeAttackGoal: chases the target and strikes it through doHurtTarget when within reach, every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    private long lastCanUseCheck = -20L;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        long time = f_25540_.m_9236_().m_46467_();
        if (time - lastCanUseCheck < 20L) return false;
        lastCanUseCheck = time;
        LivingEntity target = f_25540_.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return f_25540_.m_21573_().m_6570_(target, 0) != null
                || m_6639_(target) >= f_25540_.m_20280_(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player && player.m_7500_()) return false;
        // When following unseen targets, Minecraft's goal also drops a target outside the mob's
        // home restriction or one that is a spectator; this stub checks neither.
        return followingTargetEvenIfNotSeen || !f_25540_.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        LivingEntity target = f_25540_.m_5448_();
        // Unlike Minecraft's goal, this start does not mark the mob aggressive, and the stop below
        // does not clear it.
        if (target != null) f_25540_.m_21573_().m_5624_(target, speedModifier);
        ticksUntilNextPathRecalculation = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target instanceof Player player && player.m_7500_()) f_25540_.m_6710_(null);
        f_25540_.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null) return;
        f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSq = f_25540_.m_20280_(target);
        ticksUntilNextPathRecalculation = Math.max(ticksUntilNextPathRecalculation - 1, 0);
        if (ticksUntilNextPathRecalculation <= 0 && (followingTargetEvenIfNotSeen || f_25540_.m_21574_().m_148306_(target))) {
            ticksUntilNextPathRecalculation = 4 + f_25540_.m_9236_().m_213780_().m_188503_(7);
            if (distSq > 1024.0) {
                ticksUntilNextPathRecalculation += 10;
            } else if (distSq > 256.0) {
                ticksUntilNextPathRecalculation += 5;
            }
            if (!f_25540_.m_21573_().m_5624_(target, speedModifier)) {
                ticksUntilNextPathRecalculation += 15;
            }
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (distSq <= m_6639_(target) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            // Minecraft also swings the main hand before the hit; this stub only calls
            // doHurtTarget.
            f_25540_.m_7327_(target);
        }
    }

    // The squared reach: twice the mob's width, squared, plus the target's width.
    protected double m_6639_(LivingEntity target) {
        double width = f_25540_.m_20205_();
        return width * 2.0 * width * 2.0 + target.m_20205_();
    }
}
