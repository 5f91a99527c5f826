/*
 * Fires an APFEndRodMissileEntity when the item is used and adds a gray tooltip line. Both use
 * entry points call fireMissile. It creates the missile from the APF_END_ROD_MISSILE supplier at a
 * point ahead of the player and links it to the player through setLauncher. It then gives the
 * missile a velocity from the player's m_20154_ vector, spawns it, and takes one item unless
 * m_7500_ is true.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.APFEndRodMissileEntity;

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

public class APFEndRodMissileLauncherItem extends Item {
    
    public APFEndRodMissileLauncherItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return fireMissile(context.m_43723_(), context.m_43724_(), context.m_43725_());
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The result of fireMissile is dropped here, and the method hands back the current stack
        // in that hand through m_19090_ in every case.
        fireMissile(player, hand, level);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
    
    private InteractionResult fireMissile(Player player, InteractionHand hand, Level level) {
        // When m_5776_ is true, nothing is spawned or consumed and SUCCESS is reported.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        
        // 使用玩家面前2格的位置作为发射点
        Vec3 lookVec = player.m_20154_();
        Vec3 spawnPos = player.m_146892_().m_82549_(lookVec.m_82490_(2.0));
        
        // 创建导弹实体
        APFEndRodMissileEntity missile = new APFEndRodMissileEntity(
            HCREndArmaments.APF_END_ROD_MISSILE.get(), 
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
            // The decrement comes after the missile is spawned, so the missile exists even when
            // this empties the stack.
            player.m_21120_(hand).m_41774_(1);
        }
        
        // CONSUME from this branch reaches callers only through the UseOnContext entry.
        return InteractionResult.CONSUME;
    }
    
    /**
     * 添加物品描述到工具提示中
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.apf_end_rod_missile_launcher.tooltip").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
    }
}
