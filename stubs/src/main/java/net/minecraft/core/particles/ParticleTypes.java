// Plain stand-in for the game's class net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame"); // FLAME
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal"); // PORTAL
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke"); // SMOKE
    public static final SimpleParticleType f_123778_ = new SimpleParticleType("campfire_signal_smoke"); // CAMPFIRE_SIGNAL_SMOKE
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit"); // CRIT
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod"); // END_ROD
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion"); // EXPLOSION
    public static final SimpleParticleType f_123815_ = new SimpleParticleType("firework"); // FIREWORK
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("snowflake"); // SNOWFLAKE
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("glow"); // GLOW
}
