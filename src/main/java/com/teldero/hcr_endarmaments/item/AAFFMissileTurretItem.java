/*
 * Places an AAFFMissileTurret entity when the item is used on a block. The turret goes into the
 * position just above the clicked block, but only when m_60795_ holds for the state there. It
 * takes its facing from the player's m_146908_ value, and one item is removed unless m_7500_ is
 * true. The tooltip override adds one gray translated line.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class AAFFMissileTurretItem extends Item {
    public AAFFMissileTurretItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        
        // 仅在服务端处理
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        
        // 获取点击的方块位置
        BlockPos clickedPos = context.m_8083_();
        
        // 在点击位置上方1格生成炮台
        BlockPos spawnPos = clickedPos.m_7494_();
        
        // 检查目标位置是否为空气方块
        if (!level.m_8055_(spawnPos).m_60795_()) {
            // FAIL is returned when that spot is occupied, so the stack is left untouched and no
            // turret appears.
            return InteractionResult.FAIL;
        }
        
        // 创建AAFF炮台实体
        AAFFMissileTurret turret = new AAFFMissileTurret(level, spawnPos);
        
        // 设置炮台朝向与玩家朝向一致
        turret.m_146922_(context.m_43723_().m_146908_());
        
        // 生成实体
        level.m_7967_(turret);
        
        // 消耗物品（非创造模式）
        if (!context.m_43723_().m_7500_()) {
            context.m_43722_().m_41774_(1);
        }
        
        return InteractionResult.CONSUME;
    }

    /**
     * 添加物品描述到工具提示中
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The line is added before calling super, so it comes before any lines the parent adds.
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.aaff_missile_turret_spawner.tooltip").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
    }
}
