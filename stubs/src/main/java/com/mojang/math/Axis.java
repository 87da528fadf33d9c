// Stand-in for Mojang's Axis: a rotation axis giving joml quaternions for an angle.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis f_252436_ = angle -> new Quaternionf().rotationAxis(angle, new Vector3f(0.0f, 1.0f, 0.0f));

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
