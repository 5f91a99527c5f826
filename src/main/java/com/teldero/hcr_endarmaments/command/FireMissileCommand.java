/*
 * Builds the /hcrea command tree and routes each branch to a handler. The three fire branches
 * spawn a missile entity aimed at a target player. startchal passes a player and a difficulty to
 * MissileChallengeManager. The remaining branches act for the calling player: flares, the ridden
 * cannon or turret, the RWR list reload and fire input. The three missile handlers share the same
 * spawn-position and velocity steps and differ only in entity type and chat message. Handlers
 * return 1 as the command result, except startchal, which returns 0 when the challenge is refused.
 */
package com.teldero.hcr_endarmaments.command;

import com.teldero.hcr_endarmaments.FlareManager;
import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.challenge.MissileChallengeManager;
import com.teldero.hcr_endarmaments.client.RWRConfigManager;
import com.teldero.hcr_endarmaments.entity.AAFFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.teldero.hcr_endarmaments.entity.AAPFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.APFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AntiAirCannon;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

// 导弹发射指令类
public class FireMissileCommand {
    
    /**
     * Two "fire" literals are registered under /hcrea. Brigadier merges them into one node that
     * keeps the first one's requirement, so the operator check sits on each missile branch.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // 主命令 /hcrea
        dispatcher.register(Commands.m_82127_("hcrea")
                // 导弹发射命令 /hcrea fire AAPFEndRodMissile/APFEndRodMissile/AAFFEndRodMissile <目标>
                .then(Commands.m_82127_("fire")
                        .then(Commands.m_82127_("AAPFEndRodMissile")
                                .requires(source -> source.m_6761_(4)) // 需要OP权限等级4
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(FireMissileCommand::fireAAPFMissileAtPlayer)))
                        .then(Commands.m_82127_("APFEndRodMissile")
                                .requires(source -> source.m_6761_(4))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(FireMissileCommand::fireAPFMissileAtPlayer)))
                        .then(Commands.m_82127_("AAFFEndRodMissile")
                                .requires(source -> source.m_6761_(4))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(FireMissileCommand::fireAAFFMissileAtPlayer))))
                // 挑战模式命令 /hcrea startchal <对象> <难度>
                .then(Commands.m_82127_("startchal")
                        .requires(source -> source.m_6761_(4)) // 需要OP权限等级4
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("difficulty", IntegerArgumentType.integer(1, 4))
                                        .executes(FireMissileCommand::startMissileChallenge))))
                // 热焰弹部署命令 /hcrea flare
                .then(Commands.m_82127_("flare")
                        .requires(source -> source.m_6761_(0)) // 所有人都可以使用
                        .executes(FireMissileCommand::deployFlares))
                .then(Commands.m_82127_("adjust_cannon_yaw") // 添加调整防空炮yaw角度的命令
                        .requires(source -> source.m_6761_(0)) // 所有人都可以使用
                        .then(Commands.m_82129_("adjustment", FloatArgumentType.floatArg())
                                .executes(FireMissileCommand::adjustCannonYaw)))
                .then(Commands.m_82127_("rwrlistconfig")
                    .then(Commands.m_82127_("reload")
                        .requires(source -> source.m_6761_(0))
                        .executes(FireMissileCommand::reloadRWRConfig)))
                .then(Commands.m_82127_("target_lock")
                    .requires(source -> source.m_6761_(0)) 
                    .executes(FireMissileCommand::handleTargetLock))
                .then(Commands.m_82127_("fire")
                    .requires(source -> source.m_6761_(0)) 
                    .executes(FireMissileCommand::handleFireCommand))
        );
    }

    // 向玩家发射AAPF末镝导弹
    private static int fireAAPFMissileAtPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "target");
        
        // 获取发射位置（玩家或发射者位置）
        Vec3 spawnPos;
        // For a player source, the missile spawns at the m_146892_ point plus the m_20154_ vector
        // scaled by 2.0, so a base point of (10, 65, 10) with the vector (1, 0, 0) gives (12, 65,
        // 10). Any other source, such as a command block, uses its own position raised by one on
        // y, so (5, 70, 5) gives (5, 71, 5).
        if (source.m_81373_() instanceof net.minecraft.world.entity.player.Player) {
            // 如果是玩家发射，从玩家前方2格位置发射
            spawnPos = source.m_81373_().m_146892_().m_82549_(source.m_81373_().m_20154_().m_82490_(2.0));
        } else {
            // 否则从发射者当前位置上方发射
            spawnPos = source.m_81371_().m_82520_(0, 1, 0);
        }
        
        // 创建AAPF末镝导弹实体
        AAPFEndRodMissileEntity missile = new AAPFEndRodMissileEntity(
            HCREndArmaments.AAPF_END_ROD_MISSILE.get(),
            spawnPos.f_82479_,
            spawnPos.f_82480_,
            spawnPos.f_82481_,
            targetPlayer.m_20148_(), // 设置目标为玩家UUID
            null, // 发射者实体设为null
            source.m_81372_()
        );
        
        // 发射导弹
        Vec3 direction = targetPlayer.m_146892_().m_82546_(spawnPos).m_82541_();
        double speed = 0.4; // 导弹速度
        missile.m_20256_(direction.m_82490_(speed));
        source.m_81372_().m_7967_(missile);
        
        source.m_288197_(() -> Component.m_237113_("已向玩家 " + targetPlayer.m_7755_().getString() + " 发射AAPF导弹！"), true);
        return 1;
    }

    // 向玩家发射APF末镝导弹
    private static int fireAPFMissileAtPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "target");
        
        // 获取发射位置（玩家或发射者位置）
        Vec3 spawnPos;
        if (source.m_81373_() instanceof net.minecraft.world.entity.player.Player) {
            // 如果是玩家发射，从玩家前方2格位置发射
            spawnPos = source.m_81373_().m_146892_().m_82549_(source.m_81373_().m_20154_().m_82490_(2.0));
        } else {
            // 否则从发射者当前位置上方发射
            spawnPos = source.m_81371_().m_82520_(0, 1, 0);
        }
        
        // 创建APF末镝导弹实体
        APFEndRodMissileEntity missile = new APFEndRodMissileEntity(
            HCREndArmaments.APF_END_ROD_MISSILE.get(),
            spawnPos.f_82479_,
            spawnPos.f_82480_,
            spawnPos.f_82481_,
            targetPlayer.m_20148_(), // 设置目标为玩家UUID
            null, // 发射者实体设为null
            source.m_81372_()
        );
        
        // 发射导弹
        Vec3 direction = targetPlayer.m_146892_().m_82546_(spawnPos).m_82541_();
        double speed = 0.4; // 导弹速度
        missile.m_20256_(direction.m_82490_(speed));
        source.m_81372_().m_7967_(missile);
        
        source.m_288197_(() -> Component.m_237113_("已向玩家 " + targetPlayer.m_7755_().getString() + " 发射APF导弹！"), true);
        return 1;
    }

    /**
     * Uses the same steps as the AAPF handler but with the AAFF entity type; the chat message
     * calls this missile AA-F.
     */
    private static int fireAAFFMissileAtPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "target");
        
        // 获取发射位置（玩家或发射者位置）
        Vec3 spawnPos;
        if (source.m_81373_() instanceof net.minecraft.world.entity.player.Player) {
            // 如果是玩家发射，从玩家前方2格位置发射
            spawnPos = source.m_81373_().m_146892_().m_82549_(source.m_81373_().m_20154_().m_82490_(2.0));
        } else {
            // 否则从发射者当前位置上方发射
            spawnPos = source.m_81371_().m_82520_(0, 1, 0);
        }
        
        // 创建AAFF末镝导弹实体
        AAFFEndRodMissileEntity missile = new AAFFEndRodMissileEntity(
            HCREndArmaments.AAFF_END_ROD_MISSILE.get(),
            spawnPos.f_82479_,
            spawnPos.f_82480_,
            spawnPos.f_82481_,
            targetPlayer.m_20148_(), // 设置目标为玩家UUID
            null, // 发射者实体设为null
            source.m_81372_()
        );
        
        // 发射导弹
        Vec3 direction = targetPlayer.m_146892_().m_82546_(spawnPos).m_82541_();
        double speed = 0.4; // 导弹速度
        missile.m_20256_(direction.m_82490_(speed));
        source.m_81372_().m_7967_(missile);
        
        source.m_288197_(() -> Component.m_237113_("已向玩家 " + targetPlayer.m_7755_().getString() + " 发射AA-F导弹！"), true);
        return 1;
    }

    // 开始导弹挑战
    private static int startMissileChallenge(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "player");
        // The argument type limits difficulty to the range 1 through 4, so other numbers are
        // rejected before this handler runs.
        int difficulty = IntegerArgumentType.getInteger(context, "difficulty");

        // A false result is reported to the caller as the player already having an active
        // challenge.
        boolean success = MissileChallengeManager.startChallenge(targetPlayer, difficulty);
        
        if (success) {
            source.m_288197_(() -> Component.m_237113_("已为玩家 " + targetPlayer.m_7755_().getString() + " 启动导弹挑战，难度：" + difficulty + "！"), true);
        } else {
            source.m_81352_(Component.m_237113_("玩家 " + targetPlayer.m_7755_().getString() + " 已有活跃的导弹挑战！"));
        }

        // A result of 0 marks the command as failed for anything that reads its result, such as a
        // command block.
        return success ? 1 : 0;
    }
    
    // 部署热焰弹
    private static int deployFlares(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Mirrors DeployFlareCommand, so /hcrea flare and /deployflares lead to the same
        // FlareManager call.
        net.minecraft.world.entity.player.Player player = context.getSource().m_81375_();
        
        // 使用FlareManager部署热焰弹
        FlareManager.deployFlares(player);
        
        return 1;
    }

    // 重载RWR配置
    private static int reloadRWRConfig(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Clears the cached list in RWRConfigManager and reads its JSON file again at once.
        RWRConfigManager.reload();
        context.getSource().m_288197_(() -> Component.m_237113_("RWR配置已重新加载！"), true);
        return 1;
    }

    private static int adjustCannonYaw(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        net.minecraft.world.entity.player.Player player = source.m_81375_();
        
        // 检查玩家是否骑乘在防空炮上
        if (player.m_20159_() && player.m_20202_() instanceof AntiAirCannon) {
            AntiAirCannon cannon = (AntiAirCannon) player.m_20202_();
            float adjustment = FloatArgumentType.getFloat(context, "adjustment");
            // 更新防空炮的实际yaw角度
            float currentYaw = cannon.m_146908_();
            // The sum is applied without wrapping: a yaw of 170 with an adjustment of 20 becomes
            // 190, and a negative adjustment turns the other way.
            float newYaw = currentYaw + adjustment;
            cannon.m_146922_(newYaw);
        }
        
        return 1;
    }

    private static int handleTargetLock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        net.minecraft.world.entity.player.Player player = source.m_81375_();
        
        // Only a player riding an AAFFMissileTurret reaches the turret's handleTargetLock; any
        // other caller gets a silent success.
        if (player.m_20159_() && player.m_20202_() instanceof AAFFMissileTurret) {
            AAFFMissileTurret turret = (AAFFMissileTurret) player.m_20202_();
            turret.handleTargetLock(player);
        }
        
        return 1;
    }

    // 服务端处理开火输入
    private static int handleFireCommand(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        net.minecraft.world.entity.player.Player player = source.m_81375_();
        
        // 直接在服务端处理
        com.teldero.hcr_endarmaments.entity.EHG1stGunEntity.handlePlayerFireInput(player);
        return 1;
    }
}
