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
        this(containerId, playerInventory, (EnderMaintenanceStationBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
    }

    public EnderMaintenanceStationMenu(int containerId, Inventory playerInventory, EnderMaintenanceStationBlockEntity blockEntity) {
        super(HCREndArmaments.ENDER_MAINTENANCE_STATION_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.player = playerInventory.f_35978_;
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
                return false;
            }
        });

        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                this.m_38897_(new Slot(playerInventory, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int i = 0; i < 9; ++i) {
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return blockEntity.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack itemstack1 = slot.m_7993_();
            itemstack = itemstack1.m_41777_();

            if (index < 3) {
                if (index == 2) {
                    int originalCount = itemstack1.m_41613_();
                    if (!this.m_38903_(itemstack1, 3, 39, true)) {
                        return ItemStack.f_41583_;
                    }
                    if (itemstack1.m_41613_() < originalCount) {
                        blockEntity.onTakeOutput();
                    }
                } else {
                    if (!this.m_38903_(itemstack1, 3, 39, true)) {
                        return ItemStack.f_41583_;
                    }
                }
            } else {
                if (blockEntity.isValidRepairMaterial(itemstack1) ? !this.m_38903_(itemstack1, 1, 2, false)
                        : !this.m_38903_(itemstack1, 0, 1, false)) {
                    if (index < 30) {
                        if (!this.m_38903_(itemstack1, 30, 39, false)) return ItemStack.f_41583_;
                    } else if (!this.m_38903_(itemstack1, 3, 30, false)) return ItemStack.f_41583_;
                }
            }

            if (itemstack1.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            if (itemstack1.m_41613_() == itemstack.m_41613_()) return ItemStack.f_41583_;
            slot.m_142406_(player, itemstack1);
        }
        return itemstack;
    }

    public EnderMaintenanceStationBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
