// Plain stand-in for the game's class net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

/**
 * Plain instances, unlike the game's registered and named types; only identity tells them apart
 * here.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(); // FLAME
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(); // PORTAL
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(); // SMOKE
    public static final SimpleParticleType f_123778_ = new SimpleParticleType(); // CAMPFIRE_SIGNAL_SMOKE
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(); // CRIT
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(); // END_ROD
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(); // EXPLOSION
    public static final SimpleParticleType f_123815_ = new SimpleParticleType(); // FIREWORK
    public static final SimpleParticleType f_175821_ = new SimpleParticleType(); // SNOWFLAKE
    public static final SimpleParticleType f_175827_ = new SimpleParticleType(); // GLOW
}
