// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the mob's target or the nearest entity of a kind for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    @Nullable
    protected Entity f_25513_;
    protected final float f_25514_;
    private int lookTime;
    protected final float f_25515_;
    protected final Class<? extends LivingEntity> f_25516_;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.f_25512_ = mob;
        this.f_25516_ = lookAtType;
        this.f_25514_ = lookDistance;
        // The chance is fixed at 0.02 here; Minecraft's class also has constructors that take
        // another chance and a horizontal-only flag.
        this.f_25515_ = 0.02F;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_9236_().m_213780_().m_188501_() >= f_25515_) return false;
        if (f_25512_.m_5448_() != null) {
            f_25513_ = f_25512_.m_5448_();
        } else {
            f_25513_ = nearest();
        }
        return f_25513_ != null;
    }

    @Nullable
    private LivingEntity nearest() {
        // This takes the closest match by plain distance, while Minecraft filters the candidates
        // through targeting conditions.
        List<? extends LivingEntity> found = f_25512_.m_9236_().m_6443_(f_25516_,
                f_25512_.m_20191_().m_82377_(f_25514_, 3.0, f_25514_), e -> e != f_25512_ && e.m_6084_());
        LivingEntity best = null;
        double bestDist = (double) f_25514_ * f_25514_;
        for (LivingEntity e : found) {
            double d = f_25512_.m_20280_(e);
            if (d <= bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    @Override
    public boolean m_8045_() {
        return f_25513_ != null && f_25513_.m_6084_()
                && f_25512_.m_20280_(f_25513_) <= (double) (f_25514_ * f_25514_) && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + f_25512_.m_9236_().m_213780_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (f_25513_ != null && f_25513_.m_6084_()) {
            f_25512_.m_21563_().m_24946_(f_25513_.m_20185_(), f_25513_.m_20188_(), f_25513_.m_20189_());
            lookTime--;
        }
    }
}
