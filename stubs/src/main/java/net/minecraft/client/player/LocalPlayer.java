// Plain stand-in for the game's class net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/** The client copy of a server player (same name, so same UUID); every player copy on the client is one of these. */
public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_ = new ClientPacketListener(this); // connection

    public LocalPlayer(ClientLevel level, String name) { super(level, name); }

    public ServerPlayer standinServerPlayer() { return (ServerPlayer) ((ClientLevel) m_9236_()).standinServerLevel().m_46003_(m_20148_()); }

    /** The swing is told to the server, as the game's swing packet does. */
    @Override
    public void swing(InteractionHand hand) {
        super.swing(hand);
        ServerPlayer server = standinServerPlayer();
        if (server != null) server.swing(hand);
    }

    /** Mouse look; the new view is told to the server, as the game's movement packet does. */
    @Override
    public void turn(double dYaw, double dPitch) {
        super.turn(dYaw, dPitch);
        ServerPlayer server = standinServerPlayer();
        if (server != null) {
            server.m_146922_(m_146908_());
            server.m_146926_(m_146909_());
        }
    }
}
