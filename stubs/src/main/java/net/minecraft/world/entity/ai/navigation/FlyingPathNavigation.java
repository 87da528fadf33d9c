// Stand-in for Minecraft's FlyingPathNavigation: flying straight at the goal.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean m_7632_() {
        // Always true here; Minecraft's flying navigation refuses a path for a riding mob that is
        // outside liquid.
        return true;
    }

    @Override
    protected boolean reached(double dx, double dy, double dz, double d) {
        return dx * dx + dy * dy + dz * dz < d * d;
    }
}
