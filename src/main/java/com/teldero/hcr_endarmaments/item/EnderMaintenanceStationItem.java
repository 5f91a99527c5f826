/*
 * Block item for a block supplied at construction, which adds one gray translated tooltip line
 * before the parent's tooltip lines. It keeps no state of its own.
 */
package com.teldero.hcr_endarmaments.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class EnderMaintenanceStationItem extends BlockItem {
    public EnderMaintenanceStationItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The line is inserted before calling super, so it appears above anything the parent
        // contributes.
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.ender_maintenance_station.tooltip").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
    }
}
