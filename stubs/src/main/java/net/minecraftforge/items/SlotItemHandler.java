// Plain stand-in for Forge's class net.minecraftforge.items.SlotItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot over one slot of an item handler (which must be an ItemStackHandler to be set). */
public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int slot;

    public SlotItemHandler(IItemHandler handler, int slot, int x, int y) {
        super(null, slot, x, y);
        this.handler = handler;
        this.slot = slot;
    }

    @Override public ItemStack m_7993_() { return handler.getStackInSlot(slot); } // getItem
    /**
     * Forge casts to IItemHandlerModifiable here; this stub needs an ItemStackHandler.
     */
    @Override public void m_5852_(ItemStack stack) { ((ItemStackHandler) handler).setStackInSlot(slot, stack); } // set
    /** The handler hears of in-place changes (a stack grown or shrunk in the slot) as a change of that slot. */
    @Override public void m_6654_() { ((ItemStackHandler) handler).setStackInSlot(slot, handler.getStackInSlot(slot)); } // setChanged
    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && handler.isItemValid(slot, stack); } // mayPlace
    @Override public boolean mayPickup(Player player) { return !handler.extractItem(slot, 1, true).m_41619_(); }
    @Override public ItemStack m_6201_(int amount) { return handler.extractItem(slot, amount, false); } // remove
    @Override public int getMaxStackSize(ItemStack stack) { return Math.min(handler.getSlotLimit(slot), stack.getMaxStackSize()); }
}
