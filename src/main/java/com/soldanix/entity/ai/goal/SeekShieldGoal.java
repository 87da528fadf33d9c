/*
 * An AI goal that walks a PathfinderMob toward a BloodStoneShield within 32 blocks while the mob's
 * m_5448_ is null. m_8036_ scans at most once per 20 calls and keeps the first shield in the list
 * it gets back. m_8037_ paths to that shield every tick, and m_8045_ keeps the goal running while
 * the shield passes m_6084_ and m_5448_ stays null. m_8041_ drops the shield and stops navigation.
 */
package com.soldanix.entity.ai.goal;

import com.soldanix.entity.BloodStoneShield;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class SeekShieldGoal extends Goal {
    private final PathfinderMob mob;
    private BloodStoneShield targetShield;
    private int cooldown = 0;

    public SeekShieldGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null) return false;
        // The decrement happens after the comparison, so the scan runs only when cooldown was 0 or
        // less. While m_5448_ is non-null, the return above skips this line, so the counter does
        // not advance.
        if (cooldown-- > 0) return false;
        cooldown = 20; // Check every second

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            // The search box is the mob's bounding box grown by 32 on every side. List order
            // decides which shield is chosen, not distance.
            List<BloodStoneShield> shields = serverLevel.m_45976_(BloodStoneShield.class, mob.m_20191_().m_82400_(32.0));
            if (!shields.isEmpty()) {
                targetShield = shields.get(0);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return mob.m_5448_() == null && targetShield != null && targetShield.m_6084_();
    }

    @Override
    public void m_8037_() {
        if (targetShield != null && targetShield.m_6084_()) {
            mob.m_21573_().m_5624_(targetShield, 1.0D);
        }
    }

    @Override
    public void m_8041_() {
        targetShield = null;
        // Stopping navigation here keeps the mob from carrying on toward the old shield after the
        // goal ends.
        mob.m_21573_().m_26573_();
    }
}
