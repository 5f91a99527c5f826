// Plain stand-in for the game's class net.minecraft.network.Connection.
package net.minecraft.network;

import java.util.UUID;

// The link to one player's game; in the one-process stand-in it names the player it belongs to.
public class Connection {
    public final UUID player;

    public Connection(UUID player) { this.player = player; }
}
