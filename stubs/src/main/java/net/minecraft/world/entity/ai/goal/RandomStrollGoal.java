// Stand-in for Minecraft's RandomStrollGoal: now and then walks the idle mob to a random standable spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected double f_25726_;
    protected double f_25727_;
    protected double f_25728_;
    protected final double f_25729_;
    protected int f_25730_;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.f_25725_ = mob;
        this.f_25729_ = speed;
        this.f_25730_ = 120;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!f_25725_.m_20197_().isEmpty()) return false;
        // Minecraft's goal also refuses once the mob has been idle for 100 ticks or more; this
        // stub skips that check.
        if (f_25725_.m_9236_().m_213780_().m_188503_(f_25730_) != 0) return false;
        Vec3 pos = m_7037_();
        if (pos == null) return false;
        f_25726_ = pos.f_82479_;
        f_25727_ = pos.f_82480_;
        f_25728_ = pos.f_82481_;
        return true;
    }

    // A random spot up to 10 blocks away across and 7 up or down, with air to stand in and something under it.
    @Nullable
    protected Vec3 m_7037_() {
        Level level = f_25725_.m_9236_();
        RandomSource random = level.m_213780_();
        BlockPos origin = f_25725_.m_20183_();
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = origin.m_123341_() + random.m_188503_(21) - 10;
            int z = origin.m_123343_() + random.m_188503_(21) - 10;
            for (int y = origin.m_123342_() + 7; y >= origin.m_123342_() - 7; y--) {
                BlockPos pos = new BlockPos(x, y, z);
                if (level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()
                        && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                    return new Vec3(x + 0.5, y, z + 0.5);
                }
            }
        }
        return null;
    }

    @Override
    public boolean m_8045_() {
        // Minecraft's goal also stops when something rides the mob.
        return !f_25725_.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        f_25725_.m_21573_().m_26519_(f_25726_, f_25727_, f_25728_, f_25729_);
    }

    @Override
    public void m_8041_() {
        f_25725_.m_21573_().m_26573_();
    }
}
