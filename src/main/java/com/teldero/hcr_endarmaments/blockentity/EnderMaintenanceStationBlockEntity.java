/*
 * Runs a three-slot repair station: slot 0 holds the item to repair, slot 1 a repair material, and
 * slot 2 a repaired copy that exists only while both inputs are valid. Each change to slot 0 or 1
 * rebuilds slot 2 through updateOutputItem. A real take from slot 2 calls onTakeOutput, which
 * clears the input and reduces the material. The Forge item capability and the vanilla Container
 * methods both use this one handler. Hoppers and the menu therefore meet the same slot-2 rules,
 * except where a caller uses setStackInSlot directly.
 */
package com.teldero.hcr_endarmaments.blockentity;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.menu.EnderMaintenanceStationMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnderMaintenanceStationBlockEntity extends BlockEntity implements Container, MenuProvider {
    
    /**
     * onContentsChanged also runs for the writes that updateOutputItem makes to slot 2. Slot 2
     * does not start another rebuild, so the recursion stops after one level.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            // Level is not yet set while loading from NBT
            if (EnderMaintenanceStationBlockEntity.this.f_58857_ != null) {
                EnderMaintenanceStationBlockEntity.this.f_58857_.m_7260_(EnderMaintenanceStationBlockEntity.this.f_58858_, 
                    EnderMaintenanceStationBlockEntity.this.m_58900_(), EnderMaintenanceStationBlockEntity.this.m_58900_(), 3);
            }
            
            // Update output item when input changes
            if (slot == 0 || slot == 1) {
                updateOutputItem();
            }
        }
        
        // Clearing and then copying one slot at a time fires onContentsChanged for each write. For
        // a tag holding input, material and output, the copies into slots 0 and 1 each rebuild
        // slot 2, and then the copy of slot 2 restores the saved output last. The temporary
        // handler takes the slot count recorded in the tag. If fewer slots were saved, the rest
        // stay empty, and any extra saved slots are dropped.
        @Override
        public void deserializeNBT(CompoundTag nbt) {
            // Ensure we always have exactly 3 slots, regardless of what's in the NBT
            ItemStackHandler tempHandler = new ItemStackHandler();
            tempHandler.deserializeNBT(nbt);
            
            // Clear all slots and copy items from NBT
            for (int i = 0; i < getSlots(); i++) {
                setStackInSlot(i, ItemStack.f_41583_);
            }
            
            // Copy items from NBT to our handler
            for (int i = 0; i < Math.min(getSlots(), tempHandler.getSlots()); i++) {
                setStackInSlot(i, tempHandler.getStackInSlot(i));
            }
        }
        
        // Only slot 2 is refused. Slots 0 and 1 accept any item, so a wrong material just leaves
        // slot 2 empty.
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Prevent inserting items into the output slot
            if (slot == 2) {
                return stack; // Return the stack unchanged, effectively rejecting the insertion
            }
            return super.insertItem(slot, stack, simulate);
        }

        // A simulated extract leaves the inputs untouched. Only a real, non-empty take from slot 2
        // runs onTakeOutput.
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack taken = super.extractItem(slot, amount, simulate);
            // Taking the repaired copy out of slot 2, by the menu or by a hopper, uses up the input
            // and one material.
            if (slot == 2 && !simulate && !taken.m_41619_()) {
                onTakeOutput();
            }
            return taken;
        }
    };
    
    /**
     * Wraps this one handler instance. invalidateCaps invalidates it when the block entity's
     * capabilities are dropped.
     */
    private final LazyOptional<IItemHandler> itemHandlerLazyOptional = LazyOptional.of(() -> itemHandler);
    
    public EnderMaintenanceStationBlockEntity(BlockPos pos, BlockState state) {
        super(HCREndArmaments.ENDER_MAINTENANCE_STATION_BLOCK_ENTITY.get(), pos, state);
    }
    
    /**
     * Accepts four fixed items. The stack count is not checked here, because a repair only ever
     * takes one unit.
     */
    public boolean isValidRepairMaterial(ItemStack stack) {
        // Check for valid repair materials
        return stack.m_150930_(Items.f_42102_) || 
               stack.m_150930_(Items.f_41999_) || 
               stack.m_150930_(Items.f_42001_) || 
               stack.m_150930_(Items.f_42730_);
    }
    
    /**
     * Rebuilds slot 2 from scratch. It is cleared first, so a missing input or an invalid material
     * leaves it empty. The material is not consumed here, only when the output is taken. An input
     * for which m_41763_ is false is copied unchanged.
     */
    private void updateOutputItem() {
        ItemStack inputItem = itemHandler.getStackInSlot(0);
        ItemStack materialItem = itemHandler.getStackInSlot(1);
        
        // Clear output slot
        itemHandler.setStackInSlot(2, ItemStack.f_41583_);
        
        // Only process if valid input and material
        if (inputItem.m_41619_() || materialItem.m_41619_() || !isValidRepairMaterial(materialItem)) {
            return;
        }
        
        // Create output item (input item with same NBT data)
        ItemStack outputItem = inputItem.m_41777_();
        
        // Apply repair if item is damaged
        if (outputItem.m_41763_()) {
            // Repair the item to full durability
            outputItem.m_41721_(0);
        }
        
        itemHandler.setStackInSlot(2, outputItem);
    }
    
    /**
     * Public, and also reached through extractItem on slot 2. The material stack is changed on the
     * stack object itself rather than through setStackInSlot, so that step alone fires no
     * onContentsChanged. Clearing slot 0 does fire onContentsChanged(0). Its rebuild clears slot 2
     * and returns, because the input is now empty.
     */
    public void onTakeOutput() {
        // Consume the repair material when the output is taken
        ItemStack materialItem = itemHandler.getStackInSlot(1);
        if (!materialItem.m_41619_()) {
            materialItem.m_41774_(1);
        }
        
        // Clear the input slot
        itemHandler.setStackInSlot(0, ItemStack.f_41583_);
        
        // Clear the output slot  
        itemHandler.setStackInSlot(2, ItemStack.f_41583_);
        
        // Ensure output slot is cleared after all operations
        itemHandler.setStackInSlot(2, ItemStack.f_41583_);
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("inventory", itemHandler.serializeNBT());
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without "inventory" leaves the current slots as they are.
        if (tag.m_128441_("inventory")) {
            itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        }
    }
    
    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }
    
    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Every side gets the same handler, so automation follows the slot-2 insert ban and the
        // rule that taking the output uses up the inputs.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerLazyOptional.cast();
        }
        return super.getCapability(cap, side);
    }
    
    @Override
    public void onLoad() {
        super.onLoad();
    }
    
    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells holders of this optional that the handler is gone, so neighbours stop
        // using a stale reference.
        itemHandlerLazyOptional.invalidate();
    }
    
    // Container implementation methods
    @Override
    public int m_6643_() {
        return itemHandler.getSlots();
    }
    
    @Override
    public boolean m_7983_() {
        // Reports empty only when none of the three slots holds an item.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            if (!itemHandler.getStackInSlot(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public ItemStack m_8020_(int slot) {
        return itemHandler.getStackInSlot(slot);
    }
    
    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Removal goes through extractItem, so taking from slot 2 here also runs onTakeOutput.
        return itemHandler.extractItem(slot, amount, false);
    }
    
    @Override
    public ItemStack m_8016_(int slot) {
        // Asks for the whole stack; the handler caps a single extract at the item's own stack
        // limit.
        return itemHandler.extractItem(slot, itemHandler.getStackInSlot(slot).m_41613_(), false);
    }
    
    /**
     * Writes to slot 2 are silently dropped. Writes to slots 0 and 1 skip insertItem but still
     * fire onContentsChanged and the rebuild.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Only allow setting items in input slots, not output slot
        if (slot == 0 || slot == 1) {
            itemHandler.setStackInSlot(slot, stack);
        }
    }
    
    @Override
    public void m_6596_() {
        super.m_6596_();
    }
    
    @Override
    public boolean m_6542_(Player player) {
        // Distance is taken from the block centre, offset 0.5 on each axis, and must not exceed
        // 64.0.
        return player.m_20275_(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }
    
    @Override
    public void m_6211_() {
        // Clearing slot 0 and then slot 1 each rebuild slot 2, which ends up empty, and then slot
        // 2 is cleared directly.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            itemHandler.setStackInSlot(i, ItemStack.f_41583_);
        }
    }
    
    // MenuProvider implementation methods
    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.hcr_endarmaments.ender_maintenance_station");
    }
    
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // The menu receives this block entity as its Container, so its slots reach the handler
        // through the methods above.
        return new EnderMaintenanceStationMenu(containerId, playerInventory, this);
    }
    
    /**
     * Exposes the raw handler, whose setStackInSlot can write slot 2 despite the insert ban.
     */
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }
}
