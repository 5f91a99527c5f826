/*
 * Block item that places a RadioStationBlock3. Its constructor takes only that block type, and it
 * adds no behaviour of its own.
 */
package com.teldero.hcr_endarmaments.item;

import com.teldero.hcr_endarmaments.block.RadioStationBlock3;

import net.minecraft.world.item.BlockItem;

/**
 * Block item for radio station 3.
 */
public class RadioStationItem3 extends BlockItem {
    public RadioStationItem3(RadioStationBlock3 block, Properties properties) {
        super(block, properties);
    }
}
