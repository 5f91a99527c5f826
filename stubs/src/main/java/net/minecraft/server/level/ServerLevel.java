// Plain stand-in for the game's class net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; } // getServer

    @Override public boolean m_7967_(Entity entity) { // addFreshEntity
        if (entity.m_213877_() || m_6815_(entity.m_19879_()) == entity) return false;
        standinAddEntity(entity);
        return true;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // sendParticles
        // Sends nothing and counts every player, where the game counts only players within range.
        return m_6907_().size();
    }
}
