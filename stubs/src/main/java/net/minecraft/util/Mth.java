// Plain stand-in for the game's class net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth {
    public static float m_14177_(float deg) { // wrapDegrees
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
