// Stand-in for Minecraft's RandomLookAroundGoal: now and then looks in a random direction for a second or two.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob f_25717_;
    private double relX;
    private double relZ;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.f_25717_ = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Draws from the level's random source, while Minecraft's goal draws from the mob's own.
        return f_25717_.m_9236_().m_213780_().m_188501_() < 0.02F;
    }

    @Override
    public boolean m_8045_() {
        return lookTime >= 0;
    }

    @Override
    public void m_8056_() {
        double angle = Math.PI * 2.0 * f_25717_.m_9236_().m_213780_().m_188500_();
        relX = Math.cos(angle);
        relZ = Math.sin(angle);
        lookTime = 20 + f_25717_.m_9236_().m_213780_().m_188503_(20);
    }

    @Override
    public void m_8037_() {
        lookTime--;
        f_25717_.m_21563_().m_24946_(f_25717_.m_20185_() + relX, f_25717_.m_20188_(), f_25717_.m_20189_() + relZ);
    }
}
