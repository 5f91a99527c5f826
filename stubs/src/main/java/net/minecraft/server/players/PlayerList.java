// Plain stand-in for the game's class net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** A player joins: listed here and added to the overworld. */
    public void standinJoin(ServerPlayer player) {
        player.f_8906_ = new ServerGamePacketListenerImpl(new Connection(player.m_20148_()));
        players.add(player);
        server.m_129783_().m_7967_(player);
    }

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers

    public ServerPlayer m_11259_(UUID uuid) { // getPlayer
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }
}
