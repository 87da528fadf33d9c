// Stand-in for Minecraft's FlyingMoveControl: turns the mob toward the wanted position and flies it there (up or down as needed) without gravity.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        Mob mob = f_24974_;
        if (f_24981_ != MoveControl.Operation.MOVE_TO) {
            if (!hoversInPlace) mob.m_20242_(false);
            mob.m_21570_(0.0F);
            mob.m_21564_(0.0F);
            return;
        }
        f_24981_ = MoveControl.Operation.WAIT;
        mob.m_20242_(true);
        double dx = f_24975_ - mob.m_20185_();
        double dy = f_24976_ - mob.m_20186_();
        double dz = f_24977_ - mob.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            mob.m_21570_(0.0F);
            mob.m_21564_(0.0F);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        mob.m_146922_(m_24991_(mob.m_146908_(), yaw, 90.0F));
        // Minecraft uses flying speed whenever the mob is off the ground and fails if it lacks it;
        // this stub falls back to movement speed.
        boolean flying = !mob.m_20096_() && mob.m_21204_().m_22171_(Attributes.f_22280_);
        float speed = (float) (f_24978_ * mob.m_21133_(flying ? Attributes.f_22280_ : Attributes.f_22279_));
        mob.m_7910_(speed);
        mob.m_21564_(speed);
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
            float pitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
            mob.m_146926_(m_24991_(mob.m_146909_(), pitch, maxTurn));
            mob.m_21570_(dy > 0.0 ? speed : -speed);
        }
    }
}
