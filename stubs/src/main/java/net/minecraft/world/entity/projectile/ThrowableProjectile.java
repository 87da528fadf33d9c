// Stand-in for Minecraft's ThrowableProjectile: flies by its velocity with drag and gravity, hitting what its move runs into.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = hitOnMove();
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
        }
        if (m_213877_()) return;
        Vec3 motion = m_20184_();
        double x = m_20185_() + motion.f_82479_;
        double y = m_20186_() + motion.f_82480_;
        double z = m_20189_() + motion.f_82481_;
        faceMotion(motion);
        // Drag stays 0.99 in water, where the real projectile uses 0.8.
        motion = motion.m_82490_(0.99);
        if (!m_20068_()) {
            motion = motion.m_82520_(0.0, -m_7139_(), 0.0);
        }
        m_20256_(motion);
        m_6034_(x, y, z);
    }

    protected float m_7139_() {
        return 0.03F;
    }
}
