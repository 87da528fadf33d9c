// Stand-in for Minecraft's LookControl: turns the mob's head (and pitch) toward what it is told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_;
    protected float f_24939_;
    protected int lookAtCooldown;
    protected double f_24941_;
    protected double f_24942_;
    protected double f_24943_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_148051_(Entity entity) {
        m_24960_(entity, 10.0F, 40.0F);
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : entity.m_20227_(0.5);
        m_24950_(entity.m_20185_(), y, entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    public void m_24946_(double x, double y, double z) {
        m_24950_(x, y, z, 10.0F, 40.0F);
    }

    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.f_24941_ = x;
        this.f_24942_ = y;
        this.f_24943_ = z;
        this.f_24938_ = yMaxRotSpeed;
        this.f_24939_ = xMaxRotAngle;
        this.lookAtCooldown = 2;
    }

    public void m_8128_() {
        // Minecraft first zeroes pitch each tick, and with no cooldown left turns the head back
        // toward the body; this stub skips both and leaves the head as it is.
        if (lookAtCooldown <= 0) return;
        lookAtCooldown--;
        Mob mob = f_24937_;
        double dx = f_24941_ - mob.m_20185_();
        double dy = f_24942_ - mob.m_20188_();
        double dz = f_24943_ - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5) {
            float wantedYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            mob.m_5616_(rotateTowards(mob.m_6080_(), wantedYaw, f_24938_));
        }
        float wantedPitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
        mob.m_146926_(rotateTowards(mob.m_146909_(), wantedPitch, f_24939_));
    }

    protected static float rotateTowards(float from, float to, float maxDelta) {
        float d = (to - from) % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, d));
    }
}
