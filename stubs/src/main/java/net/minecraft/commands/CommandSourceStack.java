// Plain stand-in for the game's class net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack {
    // Every feedback line sent to any source, as "[name] text" (failures as "[name] ERROR text"), for tests.
    public static final List<String> FEEDBACK = new ArrayList<>();

    private final ServerLevel level;
    private final Entity entity;
    private final Vec3 position;
    private final int permission;
    private final String name;

    public CommandSourceStack(ServerLevel level, Entity entity, Vec3 position, int permission, String name) {
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.permission = permission;
        this.name = name;
    }

    // The server console: permission 4, at the origin of the given level.
    public static CommandSourceStack console(ServerLevel level) { return new CommandSourceStack(level, null, Vec3.f_82478_, 4, "Server"); }

    /**
     * The permission comes from the Commands stub's table (0 when unset), not from the server's
     * operator list as in the game.
     */
    public static CommandSourceStack forPlayer(ServerPlayer player) {
        return new CommandSourceStack(player.m_284548_(), player, player.m_20182_(), Commands.getPermissionLevel(player), player.m_7755_().getString());
    }

    public boolean m_6761_(int level) { return permission >= level; } // hasPermission
    public Entity m_81373_() { return entity; } // getEntity
    public Vec3 m_81371_() { return position; } // getPosition
    public ServerLevel m_81372_() { return level; } // getLevel

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * broadcastToOps is ignored here; the game also relays the message to operators when it is
     * true.
     */
    public void m_288197_(Supplier<Component> feedback, boolean broadcastToOps) { send(feedback.get(), false); } // sendSuccess

    public void m_81352_(Component message) { send(message, true); } // sendFailure

    private void send(Component message, boolean failure) {
        FEEDBACK.add("[" + name + "] " + (failure ? "ERROR " : "") + message.getString());
        if (entity instanceof ServerPlayer p) p.m_213846_(failure ? message.m_6881_().m_130940_(ChatFormatting.RED) : message);
        else System.out.println("[" + name + "] " + (failure ? "ERROR " : "") + message.getString());
    }
}
