// Plain stand-in for the game's class net.minecraft.server.MinecraftServer: one overworld, its players and commands.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private int tickCount;

    public ServerLevel m_129783_() { return overworld; } // overworld
    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public Commands m_129892_() { return commands; } // getCommands
    public int m_129921_() { return tickCount; } // getTickCount

    /** One server tick: ServerTickEvent START, the level's entities, END. */
    public void standinTick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.standinTickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
