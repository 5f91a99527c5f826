/*
 * Stores one MissileType per block as the enum constant's name and restores it with valueOf. It
 * falls back to getDefault when the tag is missing or the name matches no constant.
 * setCurrentMissileType records the change and, once f_58857_ is set, calls m_7260_ with flag 3.
 * m_5995_ and the update packet carry the same tag, which onDataPacket reads back through
 * m_142466_.
 */
package com.teldero.hcr_endarmaments.blockentity;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.enums.MissileType;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MissileAmmoRackBlockEntity extends BlockEntity {
    
    /**
     * Starts at the default, so a freshly placed block already has a type before any load.
     */
    private MissileType currentMissileType = MissileType.getDefault();
    
    private static final String MISSILE_TYPE_TAG = "MissileType";
    
    public MissileAmmoRackBlockEntity(BlockPos pos, BlockState state) {
        super(HCREndArmaments.MISSILE_AMMO_RACK_BLOCK_ENTITY.get(), pos, state);
    }
    
    public MissileType getCurrentMissileType() {
        return currentMissileType;
    }
    
    public void setCurrentMissileType(MissileType missileType) {
        this.currentMissileType = missileType;
        this.m_6596_();
        
        // Sync to client
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_(MISSILE_TYPE_TAG, currentMissileType.name());
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_(MISSILE_TYPE_TAG)) {
            String typeName = tag.m_128461_(MISSILE_TYPE_TAG);
            try {
                // A name that no longer matches a constant throws IllegalArgumentException, which
                // resets the type to the default instead of failing the load.
                currentMissileType = MissileType.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                currentMissileType = MissileType.getDefault();
            }
        } else {
            currentMissileType = MissileType.getDefault();
        }
    }
    
    /**
     * Writes the type on top of the base tag through the same save method, so the client and disk
     * see one format.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }
    
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    /**
     * Replaces the client value entirely: a packet tag without the key resets it to the default.
     */
    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // Update client-side data
        m_142466_(pkt.m_131708_());
    }
    
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
