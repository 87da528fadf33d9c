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
        double power = m_20096_() ? 0.1 : 0.02;
        double length = input.m_82556_();
        if (length > 1.0E-7) {
            Vec3 dir = (length > 1.0 ? input.m_82541_() : input).m_82490_(power);
            double sin = Math.sin(Math.toRadians(m_146908_()));
            double cos = Math.cos(Math.toRadians(m_146908_()));
            m_20256_(m_20184_().m_82520_(dir.f_82479_ * cos - dir.f_82481_ * sin, dir.f_82480_, dir.f_82481_ * cos + dir.f_82479_ * sin));
        }
        m_6478_(MoverType.SELF, m_20184_());
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20256_(m_20184_().m_82490_(friction));
    }
}
