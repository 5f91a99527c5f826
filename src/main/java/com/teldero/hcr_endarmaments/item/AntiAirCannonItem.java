/*
 * Places an AntiAirCannon entity when the item is used on a block, and adds a gray line to its
 * tooltip. The cannon is created one block above the clicked position, and only when m_60795_ is
 * true for the state there. Otherwise FAIL is returned and nothing changes. The cannon copies the
 * player's m_146908_ value through m_146922_, and one item is removed unless the player's m_7500_
 * is true.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.entity.AntiAirCannon;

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

/**
 * 防空炮物品类，继承自物品类
 * 用于在世界中放置防空炮实体
 */
public class AntiAirCannonItem extends Item {
    // 构造函数，初始化物品设置
    public AntiAirCannonItem(Properties properties) {
        super(properties);
    }

    /**
     * 处理物品在方块上使用的逻辑
     * 
     * @param context 使用时的上下文信息
     * @return 交互结果
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        
        // 仅在服务端处理
        if (level.m_5776_()) {
            // While m_5776_ is true, the call returns SUCCESS before any position check, so
            // placement and consumption only happen in the other case.
            return InteractionResult.SUCCESS;
        }
        
        // 获取点击的方块位置
        BlockPos clickedPos = context.m_8083_();
        
        // 在点击位置上方1格生成防空炮
        BlockPos spawnPos = clickedPos.m_7494_();
        
        // 检查目标位置是否为空气方块
        if (!level.m_8055_(spawnPos).m_60795_()) {
            return InteractionResult.FAIL;
        }
        
        // 创建防空炮实体
        AntiAirCannon aaGun = new AntiAirCannon(level, spawnPos);
        
        // 设置防空炮朝向与玩家朝向一致
        aaGun.m_146922_(context.m_43723_().m_146908_());
        
        // 生成实体
        level.m_7967_(aaGun);
        
        // 消耗物品（非创造模式）
        if (!context.m_43723_().m_7500_()) {
            context.m_43722_().m_41774_(1);
        }
        
        // The stack is reduced before this return, so a CONSUME result means a cannon was spawned.
        return InteractionResult.CONSUME;
    }

    /**
     * 添加物品描述到工具提示中
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.anti_air_cannon_spawner.tooltip").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
    }
}
