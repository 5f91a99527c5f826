/*
 * Fires an AAPFEndRodMissileEntity from the item and shows a gray tooltip line. The UseOnContext
 * entry returns the result of fireMissile directly, while the hand entry discards it and returns
 * the held stack. fireMissile spawns the missile ahead of the player along the m_20154_ vector and
 * sets its velocity along that vector. It also records the player as launcher and removes one item
 * unless m_7500_ is true.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.AAPFEndRodMissileEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AAPFEndRodMissileLauncherItem extends Item {
    
    public AAPFEndRodMissileLauncherItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return fireMissile(context.m_43723_(), context.m_43724_(), context.m_43725_());
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        fireMissile(player, hand, level);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
    
    private InteractionResult fireMissile(Player player, InteractionHand hand, Level level) {
        // With m_5776_ true, the call returns SUCCESS early and leaves the world and the stack as
        // they were.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        
        // 使用玩家面前2格的位置作为发射点
        Vec3 lookVec = player.m_20154_();
        // The 2.0 factor here and the 0.4 factor used for the velocity below are both applied to
        // the same lookVec, so the spawn offset and the motion follow one direction.
        Vec3 spawnPos = player.m_146892_().m_82549_(lookVec.m_82490_(2.0));
        
        // 创建导弹实体
        AAPFEndRodMissileEntity missile = new AAPFEndRodMissileEntity(
            HCREndArmaments.AAPF_END_ROD_MISSILE.get(), 
            spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 
            level
        );
        
        // 设置发射者
        missile.setLauncher(player);
        
        // 设置速度和方向
        missile.m_20256_(lookVec.m_82490_(0.4));
        
        // 生成导弹
        level.m_7967_(missile);
        
        // 消耗物品（如果不是创造模式）
        if (!player.m_7500_()) {
            player.m_21120_(hand).m_41774_(1);
        }
        
        return InteractionResult.CONSUME;
    }
    
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // This is added before super, so the line sits above any tooltip lines from the parent.
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.aapf_end_rod_missile_launcher.tooltip").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
    }
}
