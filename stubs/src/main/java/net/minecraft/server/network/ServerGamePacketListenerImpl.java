// Plain stand-in for the game's class net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_; // connection

    public ServerGamePacketListenerImpl(Connection connection) { this.f_9742_ = connection; }
}
