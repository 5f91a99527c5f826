/*
 * Server and client menu for the maintenance station: it wraps the block entity's ItemStackHandler
 * in three station slots, then adds 27 main-inventory slots and 9 hotbar slots, in that order.
 * That order fixes the index ranges the shift-move code relies on: 0 input, 1 repair material, 2
 * output, 3 to 29 main inventory, 30 to 38 hotbar. Repair-material checks and the output-taken
 * notice are passed on to the block entity.
 */
package com.teldero.hcr_endarmaments.menu;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.blockentity.EnderMaintenanceStationBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class EnderMaintenanceStationMenu extends AbstractContainerMenu {
    private final EnderMaintenanceStationBlockEntity blockEntity;
    private final Player player;
    private final ItemStackHandler itemHandler;

    public EnderMaintenanceStationMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // Client-side path: the BlockPos is read from extraData and the block entity at that
        // position in the player's level is cast, so the entity there must be an
        // EnderMaintenanceStationBlockEntity.
        this(containerId, playerInventory, (EnderMaintenanceStationBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
    }

    public EnderMaintenanceStationMenu(int containerId, Inventory playerInventory, EnderMaintenanceStationBlockEntity blockEntity) {
        super(HCREndArmaments.ENDER_MAINTENANCE_STATION_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.player = playerInventory.f_35978_;
        // Station slots read and write this handler directly, so their contents live in the block
        // entity rather than in the menu.
        this.itemHandler = blockEntity.getItemHandler();

        // Slot 0: Input
        this.m_38897_(new SlotItemHandler(itemHandler, 0, 27, 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return true;
            }
        });

        // Slot 1: Repair Material
        this.m_38897_(new SlotItemHandler(itemHandler, 1, 76, 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return blockEntity.isValidRepairMaterial(stack);
            }
        });

        // Slot 2: Output (Repaired Item)
        this.m_38897_(new SlotItemHandler(itemHandler, 2, 134, 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Refuses every stack, and the shift-move code below never targets index 2 either,
                // so this slot is only taken from.
                return false;
            }
        });

        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // The inventory index skips the 9 hotbar entries. For example, row 1, column 2
                // gives index 2 + 9 + 9 = 20, placed at 8 + 36 = 44 by 84 + 18 = 102.
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int i = 0; i < 9; ++i) {
            // Hotbar entries are inventory indices 0 to 8, on a single row below the main grid.
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return blockEntity.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns a copy of the stack as it was before the move, or the empty stack when the slot
        // is empty or nothing moved.
        ItemStack original = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            original = slotStack.m_41777_();

            if (index < 3) {
                if (index == 2) {
                    // The count before the move shows whether anything left the output slot, so
                    // onTakeOutput runs only when the stack actually got smaller.
                    int originalCount = slotStack.m_41613_();
                    if (!this.m_38903_(slotStack, 3, 39, true)) {
                        return ItemStack.f_41583_;
                    }
                    if (slotStack.m_41613_() < originalCount) {
                        blockEntity.onTakeOutput();
                    }
                } else {
                    if (!this.m_38903_(slotStack, 3, 39, true)) {
                        return ItemStack.f_41583_;
                    }
                }
            } else {
                // A stack from the player goes to slot 1 if the block entity calls it repair
                // material, otherwise to slot 0. When that fails, the main inventory and hotbar
                // swap: index 12 tries 30 to 38, and index 33 tries 3 to 29.
                if (blockEntity.isValidRepairMaterial(slotStack) ? !this.m_38903_(slotStack, 1, 2, false)
                        : !this.m_38903_(slotStack, 0, 1, false)) {
                    if (index < 30) {
                        if (!this.m_38903_(slotStack, 30, 39, false)) return ItemStack.f_41583_;
                    } else if (!this.m_38903_(slotStack, 3, 30, false)) return ItemStack.f_41583_;
                }
            }

            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so the empty stack is returned instead of
            // the copy.
            if (slotStack.m_41613_() == original.m_41613_()) return ItemStack.f_41583_;
            slot.m_142406_(player, slotStack);
        }
        return original;
    }

    public EnderMaintenanceStationBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
