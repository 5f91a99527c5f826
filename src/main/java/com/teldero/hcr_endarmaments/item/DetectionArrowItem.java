/*
 * Arrow item whose fired projectile is a DetectionArrow. The override taking level, stack and
 * shooter builds that arrow with pickup set to ALLOWED. isInfinite always answers false, and the
 * tooltip gets one translated line appended after the parent's lines.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.entity.DetectionArrow;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 探测箭物品类，继承自ArrowItem
 */
public class DetectionArrowItem extends ArrowItem {
    
    public DetectionArrowItem(Properties properties) {
        super(properties);
    }
    
    /**
     * 创建箭实体
     */
    @Override
    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity livingEntity) {
        // 创建探测箭实体
        DetectionArrow detectionArrow = new DetectionArrow(level, livingEntity);
        // 设置为可拾取状态
        detectionArrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        // Pickup is set on each new arrow, so every DetectionArrow built by this item can be
        // collected again.
        return detectionArrow;
    }
    
    /**
     * 检查是否为无限弹药
     */
    @Override
    public boolean isInfinite(ItemStack stack, ItemStack bow, Player player) {
        // 探测箭从不视为无限弹药
        return false;
    }
    
    /**
     * 添加物品描述到工具提示中
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
        // This is appended after super, so the line comes last, and it is given no color.
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.detection_arrow.tooltip"));
    }
}
