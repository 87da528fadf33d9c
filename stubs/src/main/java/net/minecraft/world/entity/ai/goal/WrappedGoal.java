// Stand-in for Minecraft's WrappedGoal: a goal with its priority and whether it is running, as the GoalSelector keeps it.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean m_26002_(WrappedGoal other) {
        return other.priority < priority;
    }

    public void m_8056_() {
        if (!running) {
            running = true;
            goal.m_8056_();
        }
    }

    public void m_8041_() {
        if (running) {
            running = false;
            goal.m_8041_();
        }
    }

    public boolean m_7620_() {
        return running;
    }

    public int m_26012_() {
        return priority;
    }

    public Goal m_26015_() {
        return goal;
    }
}
