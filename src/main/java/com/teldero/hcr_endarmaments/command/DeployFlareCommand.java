/*
 * Registers a /deployflares command that needs only permission level 0, and passes the player who
 * runs it to FlareManager.deployFlares.
 */
package com.teldero.hcr_endarmaments.command;

import com.teldero.hcr_endarmaments.FlareManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

// 热焰弹指令类
public class DeployFlareCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // 部署热焰弹命令
        dispatcher.register(Commands.m_82127_("deployflares")
                .requires(source -> source.m_6761_(0)) // 所有人都可以使用
                .executes(DeployFlareCommand::deployFlares));
    }
    
    // 部署热焰弹
    private static int deployFlares(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        net.minecraft.world.entity.player.Player player = context.getSource().m_81375_(); // ServerPlayer extends Player
        
        // 使用FlareManager部署热焰弹
        FlareManager.deployFlares(player);
        
        // When execution reaches this line, the command reports a result of 1, whatever
        // FlareManager did with the player.
        return 1;
    }
}
