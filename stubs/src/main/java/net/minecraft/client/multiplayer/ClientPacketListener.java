// Plain stand-in for the game's class net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** The local player's line to the server, which runs in this process. */
public class ClientPacketListener {
    private final LocalPlayer player;

    public ClientPacketListener(LocalPlayer player) { this.player = player; }

    /** Runs the command (no leading slash) on the server as the player's server side, with that player's permission. */
    public void m_246623_(String command) { // sendCommand
        // No packet is sent, unlike the game, which sends one.
        ServerPlayer server = player.standinServerPlayer();
        server.m_284548_().m_7654_().m_129892_().performPrefixedCommand(CommandSourceStack.forPlayer(server), command);
    }
}
