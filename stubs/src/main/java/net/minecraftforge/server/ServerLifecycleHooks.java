// Plain stand-in for the game's class net.minecraftforge.server.ServerLifecycleHooks.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer current;

    public static MinecraftServer getCurrentServer() { return current; }
    public static void standinSetServer(MinecraftServer server) { current = server; }
}
