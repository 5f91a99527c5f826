/*
 * Places a gun entity when the item is used on a block, then takes one from the stack unless the
 * player's ability flag f_35937_ is set. On the client side the use returns SUCCESS at once. The
 * permission check, spawning and stack shrink all happen on the server. The target is the clicked
 * block if it is air, otherwise the neighbouring block on the clicked face. A translated line is
 * added to the tooltip.
 */
package com.teldero.hcr_endarmaments.item

import com.teldero.hcr_endarmaments.entity.EHG1stGunEntity
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraftforge.registries.RegistryObject

class EHG1stGunItem(
    private val entityType: RegistryObject<EntityType<EHG1stGunEntity>>,
    properties: Properties
) : Item(properties) {

    override fun m_6225_(context: UseOnContext): InteractionResult {
        val level = context.m_43725_()
        
        if (level.f_46443_) {
            return InteractionResult.SUCCESS
        }
        
        // Get the player or return early if null
        val player = context.m_43723_() ?: return InteractionResult.FAIL
        
        val clickedPos = context.m_8083_()
        val direction = context.m_43719_()
        
        val blockState = level.m_8055_(clickedPos)
        
        // Simple placement logic - either place inside the block or adjacent to it
        val placePos = if (blockState.m_60795_()) {
            clickedPos
        } else {
            // For example, clicking the top face of a solid block at (0, 64, 0) gives (0, 65, 0).
            clickedPos.m_121945_(direction)
        }
        
        // Nothing spawns if the player may not edit placePos from that face with this stack.
        if (!player.m_36204_(placePos, direction, context.m_43722_())) {
            return InteractionResult.FAIL
        }
        
        val gun = EHG1stGunEntity(level, placePos, direction)
        
        // The stack shrinks only when the level accepts the new entity; a rejected spawn returns
        // FAIL and keeps the item.
        if (level.m_7967_(gun)) {
            val stack = context.m_43722_()
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1)
            }
            return InteractionResult.CONSUME
        }
        
        return InteractionResult.FAIL
    }
    
    override fun m_5812_(stack: ItemStack): Boolean {
        return false
    }
    
    override fun getMaxStackSize(stack: ItemStack): Int {
        // Fixed at 64 for every stack.
        return 64
    }
    
    override fun m_41465_(): Boolean {
        return true
    }
    
    override fun m_7373_(stack: ItemStack, level: Level?, tooltipComponents: MutableList<Component>, tooltipFlag: TooltipFlag) {
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag)
        
        // Add some custom tooltip
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.ehg1st_gun.tooltip"))
    }
}
