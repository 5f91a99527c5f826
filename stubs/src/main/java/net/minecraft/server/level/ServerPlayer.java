// Plain stand-in for the game's class net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_; // connection (set when the player joins)
    private BlockPos respawnPosition;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel

    /** Sets (pos null: clears) the respawn point. */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) { // setRespawnPosition
        // Only the position is kept here; dimension, angle, forced and the message are ignored.
        respawnPosition = pos;
    }

    public BlockPos getRespawnPosition() { return respawnPosition; }

    /** A menu the player may no longer use (stillValid false, e.g. too far away) is closed, with the client's screen. */
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (f_36096_ == null || f_36096_.m_6875_(this)) return;
        f_36096_.removed(this);
        f_36096_ = null;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(m_20148_())) return;
        mc.f_91074_.f_36096_ = null;
        mc.m_91152_(null);
    }

    /** The death message goes to every player of the level. */
    @Override
    public void m_6667_(DamageSource source) { // die
        boolean wasDead = dead;
        super.m_6667_(source);
        if (wasDead || !dead) return;
        Component message = source.m_6157_(this);
        for (Player p : m_9236_().m_6907_()) p.m_213846_(message);
    }
}
