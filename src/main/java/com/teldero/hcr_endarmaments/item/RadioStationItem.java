/*
 * Block item that places a RadioStationBlock. Its constructor takes only that block type, and it
 * adds no behaviour of its own.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.block.RadioStationBlock;

import net.minecraft.world.item.BlockItem;

/**
 * Block item for the radio station.
 */
public class RadioStationItem extends BlockItem {
    public RadioStationItem(RadioStationBlock block, Properties properties) {
        super(block, properties);
    }
}
