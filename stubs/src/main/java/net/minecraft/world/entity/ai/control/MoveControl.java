// Stand-in for Minecraft's MoveControl: turns the mob toward the wanted position and walks it there at its speed, jumping when a block stops it.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected MoveControl.Operation f_24981_ = MoveControl.Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        this.f_24981_ = MoveControl.Operation.MOVE_TO;
    }

    // Each wanted position drives one tick of walking; the navigation sets it again while it has a goal.
    public void m_8126_() {
        Mob mob = f_24974_;
        if (f_24981_ != MoveControl.Operation.MOVE_TO) {
            mob.m_21564_(0.0F);
            return;
        }
        f_24981_ = MoveControl.Operation.WAIT;
        double dx = f_24975_ - mob.m_20185_();
        double dy = f_24976_ - mob.m_20186_();
        double dz = f_24977_ - mob.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            mob.m_21564_(0.0F);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        mob.m_146922_(m_24991_(mob.m_146908_(), yaw, 90.0F));
        float speed = (float) (f_24978_ * mob.m_21133_(Attributes.f_22279_));
        mob.m_7910_(speed);
        mob.m_21564_(speed);
        boolean stepUp = dy > 0.6 && dx * dx + dz * dz < Math.max(1.0, mob.m_20205_());
        if (mob.m_20096_() && (stepUp || mob.f_19862_)) {
            mob.m_21569_().m_24901_();
        }
    }

    protected float m_24991_(float from, float to, float maxDelta) {
        float d = (to - from) % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, d));
    }

    public enum Operation { WAIT, MOVE_TO }
}
