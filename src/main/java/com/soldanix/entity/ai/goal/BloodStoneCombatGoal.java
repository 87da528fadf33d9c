/*
 * An AI goal that fights the entity returned by the BloodStoneAttacker's m_5448_. m_8036_ stores
 * that entity in cachedTarget and resets both cached attack values, so each activation reads the
 * attributes afresh; m_8037_ then works only from cachedTarget. Each tick it picks one branch
 * (retreat and shoot, hold and shoot, melee, or chase) from health and attack comparisons, squared
 * distance and a reachability flag refreshed every 20 ticks. The melee and ranged cooldowns
 * persist across ticks and activations.
 */
package com.soldanix.entity.ai.goal;

import com.soldanix.entity.BloodStoneAttacker;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;

public class BloodStoneCombatGoal extends Goal {

    private final BloodStoneAttacker mob;
    /**
     * Ticks left before another melee hit. It is set to 20 after a hit and lowered by one at the
     * end of each full m_8037_ call.
     */
    private int attackCooldown = 0;
    /**
     * Ticks left before another ranged shot. tryRangedAttack sets it to 40.
     */
    private int rangedCooldown = 0;
    /**
     * Starts at 0, so the first m_8037_ call runs a path query at once.
     */
    private int pathCheckCooldown = 0;
    /**
     * Result of the last path query. Between queries the older value is used.
     */
    private boolean canReachPath = true;
    private LivingEntity cachedTarget;

    public BloodStoneCombatGoal(BloodStoneAttacker mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    // Cache values to avoid Attribute lookups every AI tick
    private double cachedTargetAttack = -1;
    /**
     * -1 marks a value not yet read. m_8036_ resets both to -1, so m_8037_ reads them once per
     * activation.
     */
    private double cachedMobAttack = -1;

    @Override
    public boolean m_8036_() {
        // Keeping the entity lets m_8037_ act on the same one even if m_5448_ later returns
        // something else.
        cachedTarget = mob.m_5448_();
        if (cachedTarget != null && cachedTarget.m_6084_()) {
            cachedTargetAttack = -1;
            cachedMobAttack = -1;
            return true;
        }
        return false;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = cachedTarget;
        // If the cached entity is gone or fails m_6084_, the tick does nothing, and that includes
        // the cooldown decrements at the end.
        if (target == null || !target.m_6084_()) return;

        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // Squared distance is compared with squared thresholds below: 9.0 is 3 blocks and 64.0 is
        // 8 blocks. This avoids a square root.
        double distSq = mob.m_20280_(target);

        // Path Validation (Expensive-ish, so throttle it)
        pathCheckCooldown--;
        if (pathCheckCooldown <= 0) {
            pathCheckCooldown = 20; 
            // A null path counts as unreachable. With 20 ticks between queries, this flag can lag
            // by up to 20 ticks.
            Path path = mob.m_21573_().m_6570_(target, 0);
            canReachPath = (path != null);
        }

        // Decision Logic: Retreat if weaker
        if (cachedTargetAttack < 0) {
            // A missing attribute counts as 0 attack.
            cachedTargetAttack = target.m_21204_().m_22171_(Attributes.f_22281_) ? target.m_21133_(Attributes.f_22281_) : 0;
        }
        if (cachedMobAttack < 0) {
            cachedMobAttack = mob.m_21204_().m_22171_(Attributes.f_22281_) ? mob.m_21133_(Attributes.f_22281_) : 0;
        }

        // Either more health or a higher cached attack is enough. A target at 20 health against a
        // mob at 15 counts as stronger even when the mob hits harder.
        boolean enemyStronger = target.m_21223_() > mob.m_21223_() || cachedTargetAttack > cachedMobAttack;
        boolean inFace = distSq <= 9.0;

        // Branch order matters. A stronger enemy within 3 blocks skips retreat and, if reachable,
        // is met in melee. A far or unreachable target is handled before the melee and chase
        // checks.
        if (enemyStronger && !inFace) {
            retreat(target, distSq);
            tryRangedAttack(target);
        } else if (distSq > 64.0 || !canReachPath) {
            mob.m_21573_().m_26573_();
            tryRangedAttack(target);
        } else if (distSq <= 9.0) {
            mob.m_21573_().m_26573_();
            if (attackCooldown <= 0) {
                // The decrement at the end of this same tick also runs, so hits land at most once
                // every 20 ticks.
                mob.m_7327_(target);
                attackCooldown = 20;
            }
        } else {
            // Reached only when the target is reachable and between 3 and 8 blocks away.
            mob.m_21573_().m_5624_(target, 1.0D);
        }

        if (attackCooldown > 0) attackCooldown--;
        if (rangedCooldown > 0) rangedCooldown--;
    }

    /**
     * Aims for a point about 3 blocks further from the target along the horizontal line between
     * them, at the mob's own height. For example, a mob at x=4 and a target at x=0 (dist 4) give
     * scale 0.75 and a goal at x=7. Scaling by the full 3D distance shortens the step when there
     * is a height gap. The 0.001 check avoids dividing by a near-zero distance.
     */
    private void retreat(LivingEntity target, double distSq) {
        double dx = mob.m_20185_() - target.m_20185_();
        double dz = mob.m_20189_() - target.m_20189_();
        double dist = Math.sqrt(distSq);
        if (dist > 0.001) {
            double scale = 3.0 / dist;
            mob.m_21573_().m_26519_(mob.m_20185_() + dx * scale, mob.m_20186_(), mob.m_20189_() + dz * scale, 0.8D);
        }
    }

    /**
     * Used by both the retreat and the hold branches. Because the cooldown also drops at the end
     * of the same tick, m_6504_ fires at most once every 40 ticks.
     */
    private void tryRangedAttack(LivingEntity target) {
        if (rangedCooldown <= 0) {
            mob.m_6504_(target, 1.0F);
            rangedCooldown = 40;
        }
    }
}
