// Plain stand-in for the game's class net.minecraft.world.level.Explosion: what Level.explode did, kept for tests to see.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

/**
 * Only records one explode call; the game's Explosion itself breaks blocks and hurts entities.
 */
public class Explosion {
    public final double x, y, z;
    public final float radius;
    public final Level.ExplosionInteraction interaction;
    public final List<Entity> hurt = new ArrayList<>();
    public final List<BlockPos> broken = new ArrayList<>();

    public Explosion(double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        this.x = x; this.y = y; this.z = z; this.radius = radius; this.interaction = interaction;
    }

    @Override public String toString() { return "Explosion[" + x + ", " + y + ", " + z + " r=" + radius + " " + interaction + ", hurt " + hurt.size() + ", broke " + broken.size() + "]"; }
}
