// Stand-in for Minecraft's GroundPathNavigation: walking straight at the goal, for mobs standing on the ground.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean m_7632_() {
        return f_26494_.m_20096_() || f_26494_.m_20202_() != null;
    }

    @Override
    protected boolean reached(double dx, double dy, double dz, double d) {
        return dx * dx + dz * dz < d * d && Math.abs(dy) < 1.0;
    }
}
