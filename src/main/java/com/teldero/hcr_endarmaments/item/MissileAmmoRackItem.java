/*
 * Block item for a block supplied at construction that appends one translated tooltip line,
 * without a color, after the parent's lines.
 */
package com.teldero.hcr_endarmaments.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class MissileAmmoRackItem extends BlockItem {
    public MissileAmmoRackItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
        // This is added after super, so the line ends the tooltip list as built here.
        tooltipComponents.add(Component.m_237115_("item.hcr_endarmaments.missile_ammo_rack.tooltip"));
    }
}
