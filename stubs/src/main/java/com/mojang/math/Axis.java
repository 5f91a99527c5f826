// Plain stand-in for the game's class com.mojang.math.Axis.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = a -> new Quaternionf().rotationX(a); // XP
    Axis f_252436_ = a -> new Quaternionf().rotationY(a); // YP
    Axis f_252403_ = a -> new Quaternionf().rotationZ(a); // ZP

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) { return rotation(degrees * ((float) Math.PI / 180F)); } // rotationDegrees
}
