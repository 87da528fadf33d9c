// Stand-in for Minecraft's GoalSelector: runs goals by priority, each holding its flags while it runs.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < availableGoals.size() && availableGoals.get(i).m_26012_() <= priority) i++;
        // Keeps goals sorted by priority, equal ones in the order added, while Minecraft's
        // selector keeps them only in the order added.
        availableGoals.add(i, new WrappedGoal(priority, goal));
    }

    public void m_25373_() {
        for (WrappedGoal w : availableGoals) {
            if (w.m_7620_() && !w.m_26015_().m_8045_()) {
                w.m_8041_();
            }
        }
        lockedFlags.values().removeIf(w -> !w.m_7620_());
        for (WrappedGoal w : availableGoals) {
            if (w.m_7620_() || !canTakeFlags(w) || !w.m_26015_().m_8036_()) continue;
            for (Goal.Flag flag : w.m_26015_().m_7684_()) {
                WrappedGoal holder = lockedFlags.put(flag, w);
                if (holder != null && holder != w) holder.m_8041_();
            }
            lockedFlags.values().removeIf(x -> !x.m_7620_() && x != w);
            w.m_8056_();
        }
        for (WrappedGoal w : availableGoals) {
            if (w.m_7620_()) w.m_26015_().m_8037_();
        }
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag flag : w.m_26015_().m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !holder.m_26002_(w)) return false;
        }
        return true;
    }

}
