// Plain stand-in for the game's class net.minecraft.core.particles.SimpleParticleType: the stand-in draws no particles.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
