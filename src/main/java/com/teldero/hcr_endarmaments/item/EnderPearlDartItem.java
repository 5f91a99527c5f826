/*
 * Throwable item that spawns an EnderPearlDartEntity. Each use plays a sound through m_6263_ at
 * the player's position. When f_46443_ is false, it creates the dart from the ENDER_PEARL_DART
 * supplier and shoots it along m_20154_ with power 2.0. It then passes true to m_20242_, adds the
 * dart to the level and removes one item unless f_35937_ is set.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.EnderPearlDartEntity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 末影珍珠飞镖物品类
 */
public class EnderPearlDartItem extends Item {
    /**
     * Holds the most recently constructed instance, and get() returns null until a constructor has
     * run.
     */
    private static EnderPearlDartItem instance;
    
    public EnderPearlDartItem(Properties properties) {
        super(properties);
        instance = this;
    }
    
    public static EnderPearlDartItem get() {
        return instance;
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        
        // 投掷飞镖
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                SoundEvents.f_11857_, SoundSource.NEUTRAL, 0.5F, 1.0F);
                
        // The sound call above runs regardless of this check, while spawning and consumption
        // happen only when f_46443_ is false.
        if (!level.f_46443_) {
            // 创建飞镖实体
            EnderPearlDartEntity dart = new EnderPearlDartEntity(HCREndArmaments.ENDER_PEARL_DART.get(), player, level);
            
            // 设置飞镖的运动
            Vec3 lookAngle = player.m_20154_();
            float power = 2.0F; // 投掷力度
            dart.m_6686_(lookAngle.f_82479_, lookAngle.f_82480_, lookAngle.f_82481_, power, 0.0F);
            
            // 飞镖不受重力影响
            dart.m_20242_(true);
            
            // 将飞镖实体添加到世界中
            level.m_7967_(dart);
            
            // 如果不是创造模式，减少物品数量
            if (!player.m_150110_().f_35937_) {
                // itemStack was read from the hand before the dart was spawned, so this removes
                // one from that same stack.
                itemStack.m_41774_(1);
            }
        }
        
        return InteractionResultHolder.m_19090_(itemStack);
    }
    
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.ender_pearl_dart.tooltip"));
    }
}
