/*
 * Launches an AAFFEndRodMissileEntity when the item is used. Both overridden entry points go
 * through fireMissile. That method places the missile ahead of the player along the m_20154_
 * vector and gives it a velocity along that same vector. It then spawns the missile and takes one
 * item unless m_7500_ is true.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.AAFFEndRodMissileEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AAFFEndRodMissileLauncherItem extends Item {
    
    public AAFFEndRodMissileLauncherItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return fireMissile(context.m_43723_(), context.m_43724_(), context.m_43725_());
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        fireMissile(player, hand, level);
        // This entry ignores the result of fireMissile and hands back the held stack through
        // m_19090_, whether or not a missile was spawned.
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
    
    private InteractionResult fireMissile(Player player, InteractionHand hand, Level level) {
        // While m_5776_ is true, nothing is spawned or consumed and the method only reports
        // SUCCESS.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        
        // 使用玩家面前2格的位置作为发射点
        Vec3 lookVec = player.m_20154_();
        Vec3 spawnPos = player.m_146892_().m_82549_(lookVec.m_82490_(2.0));
        
        // 创建导弹实体
        AAFFEndRodMissileEntity missile = new AAFFEndRodMissileEntity(
            HCREndArmaments.AAFF_END_ROD_MISSILE.get(), 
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
            // One item is taken per launch, from the stack in the given hand.
            player.m_21120_(hand).m_41774_(1);
        }
        
        return InteractionResult.CONSUME;
    }
}
