// Plain stand-in for the game's class net.minecraft.commands.arguments.EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

// Parses one player: a name, @s (the source) or @p (the nearest player); resolved when the command runs.
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); } // player

    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.cursor;
        String s = reader.readWord();
        if (s.startsWith("@") && !s.equals("@s") && !s.equals("@p")) {
            reader.cursor = start;
            throw reader.error("Unknown selector type '" + s + "'");
        }
        return s;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { // getPlayer
        String s = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        ServerPlayer found = null;
        if (s.equals("@s")) {
            if (source.m_81373_() instanceof ServerPlayer p) found = p;
        } else {
            double best = Double.MAX_VALUE;
            // Names are matched only among the source level's players; the game looks a name up
            // across all online players.
            for (Player p : source.m_81372_().m_6907_()) {
                if (!(p instanceof ServerPlayer sp)) continue;
                double d = sp.m_20182_().m_82557_(source.m_81371_());
                if (s.equals("@p") ? d < best : sp.m_7755_().getString().equalsIgnoreCase(s)) {
                    found = sp;
                    best = d;
                }
            }
        }
        if (found == null) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
