/*
 * Holds a one-slot item handler, saved under "inventory" and offered as the Forge item capability,
 * together with helpers that look at the surroundings. scanPlayers and scanEntities search the
 * same box around the block and split the results: players in one list, all other entities in the
 * other. spawnParticles works only on a ServerLevel. stillValid checks whether a player may keep
 * using the block, and getEntityInfo turns an entity into a plain text summary.
 */
package com.teldero.hcr_endarmaments.blockentity;

import com.teldero.hcr_endarmaments.HCREndArmaments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Radio Station Block Entity
 */
public class RadioStationBlockEntity extends BlockEntity {
    
    /**
     * Changes only call m_6596_; no block update is sent to clients here.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) { // Single slot
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }
    };
    private final LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.of(() -> itemHandler);
    
    public RadioStationBlockEntity(BlockPos pos, BlockState state) {
        super(HCREndArmaments.RADIO_STATION_BLOCK_ENTITY.get(), pos, state);
    }
    
    // Constructor taking an explicit block entity type
    public RadioStationBlockEntity(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("inventory", itemHandler.serializeNBT());
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without "inventory" keeps the current slot contents.
        if (tag.m_128441_("inventory")) {
            itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        }
    }
    
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }
    
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }
    
    // ================== SCANNING METHODS ==================
    
    public List<Player> scanPlayers() {
        List<Player> players = new ArrayList<>();
        // Returns an empty list rather than null when no level is set.
        if (f_58857_ == null) return players;
        
        AABB aabb = new AABB(f_58858_).m_82400_(32.0); // 32 block radius
        // Checks every player that m_6907_ returns and keeps those whose position lies in the box.
        // The box is built from the block position and widened by 32.0, so it is a box, not a
        // sphere.
        List<? extends Player> allPlayers = f_58857_.m_6907_();
        for (Player player : allPlayers) {
            if (aabb.m_82390_(player.m_20182_())) {
                players.add(player);
            }
        }
        return players;
    }
    
    public List<Entity> scanEntities() {
        List<Entity> entities = new ArrayList<>();
        if (f_58857_ == null) return entities;
        
        AABB aabb = new AABB(f_58858_).m_82400_(32.0); // 32 block radius
        // Players are filtered out, so they appear only in scanPlayers.
        List<Entity> allEntities = f_58857_.m_45933_(null, aabb);
        
        for (Entity entity : allEntities) {
            if (!(entity instanceof Player)) {
                entities.add(entity);
            }
        }
        return entities;
    }
    
    public boolean stillValid(Player player) {
        if (this.f_58857_ == null) return false;
        // Also requires the level to still hold this exact instance at the position, so a broken
        // or replaced block fails the check.
        return this.f_58857_.m_7702_(this.f_58858_) == this && 
                player.m_20275_(this.f_58858_.m_123341_() + 0.5D, 
                                   this.f_58858_.m_123342_() + 0.5D, 
                                   this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }
    
    // ================== PARTICLE EFFECTS ==================
    
    public void spawnParticles() {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            RandomSource random = serverLevel.f_46441_;
            
            // Five particles per call. With m_188500_ values between 0 and 1, x and z fall within
            // 0.4 of the centre and y between 1.0 and 1.5 above the block's base.
            for (int i = 0; i < 5; i++) {
                double x = f_58858_.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.8;
                double y = f_58858_.m_123342_() + 1.0 + random.m_188500_() * 0.5;
                double z = f_58858_.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.8;
                
                // A count of 1 with zero offsets and zero speed places each particle at its
                // computed point.
                serverLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0, 0, 0, 0);
            }
        }
    }
    
    // ================== ENTITY INFO ==================
    
    public Component getEntityInfo(Entity entity) {
        if (entity == null) {
            return Component.m_237115_("block.hcr_endarmaments.radio_station.no_entity");
        }
        
        StringBuilder info = new StringBuilder();
        info.append("Entity: ").append(entity.m_7755_().getString()).append("\n");
        
        // Only living entities get the type and health lines. Health values are cast to int, so
        // 19.5 of 20.0 shows as 19/20. Every line, including the last, ends in a newline.
        if (entity instanceof LivingEntity livingEntity) {
            info.append("Type: ").append(livingEntity.m_6095_().m_20676_().getString()).append("\n");
            info.append("Health: ").append((int)livingEntity.m_21223_()).append("/").append((int)livingEntity.m_21233_()).append("\n");
        }
        
        return Component.m_237113_(info.toString());
    }
}
