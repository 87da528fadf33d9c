// Stand-in for Minecraft's FlyingMob: moves by its input and velocity with air drag and no gravity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
    }

    // Minecraft's flying travel: a push along the input (turned to face yRot), the move, then drag on every axis.
    @Override
    public void m_7023_(Vec3 input) {
        m_19920_(m_20096_() ? 0.1F : 0.02F, input);
        m_6478_(MoverType.SELF, m_20184_());
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20256_(m_20184_().m_82490_(friction));
    }
}
