// Plain stand-in for the game's class net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create(); // slots
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    /**
     * The id is dropped; the game's constructor stores it as containerId.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> m_6772_() { return menuType; } // getType

    protected Slot m_38897_(Slot slot) { // addSlot
        // Only appends; the game's addSlot also sets the slot's index to its place in the list.
        f_38839_.add(slot);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    public abstract boolean m_6875_(Player player); // stillValid

    /** Closing the menu puts the stack on the cursor back into the player's inventory. */
    public void removed(Player player) {
        // Always adds to the inventory; the game acts only on the server, dropping the stack if
        // the player is dead or gone.
        if (!carried.m_41619_()) player.m_150109_().add(carried);
        carried = ItemStack.f_41583_;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean fromLast) { // moveItemStackTo
        boolean moved = false;
        if (stack.isStackable()) {
            for (int k = start; k < end && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(fromLast ? start + end - 1 - k : k);
                ItemStack there = slot.m_7993_();
                if (there.m_41619_() || !ItemStack.isSameItemSameTags(stack, there) || !slot.m_5857_(stack)) continue;
                int n = Math.min(stack.m_41613_(), slot.getMaxStackSize(there) - there.m_41613_());
                if (n > 0) {
                    there.grow(n);
                    stack.m_41774_(n);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int k = start; k < end && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(fromLast ? start + end - 1 - k : k);
            if (slot.m_6657_() || !slot.m_5857_(stack)) continue;
            // Goes on to further empty slots; the game's method fills the first empty slot it may
            // place into and stops.
            slot.m_5852_(stack.split(slot.getMaxStackSize(stack)));
            moved = true;
        }
        return moved;
    }

    /** A click the player makes on a slot: PICKUP with button 0 (all) or 1 (half / one), or QUICK_MOVE (shift-click). */
    public void standinClick(int slotIndex, int button, ClickType kind, Player player) {
        Slot slot = f_38839_.get(slotIndex);
        if (kind == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            int before = slot.m_7993_().m_41613_();
            ItemStack moved = m_7648_(player, slotIndex);
            // Keep moving while each call moves something of the same item out of the slot.
            while (!moved.m_41619_() && slot.m_6657_() && slot.m_7993_().m_150930_(moved.m_41720_()) && slot.m_7993_().m_41613_() < before) {
                before = slot.m_7993_().m_41613_();
                moved = m_7648_(player, slotIndex);
            }
            return;
        }
        ItemStack there = slot.m_7993_();
        if (carried.m_41619_()) {
            if (there.m_41619_() || !slot.mayPickup(player)) return;
            carried = slot.m_6201_(button == 0 ? there.m_41613_() : (there.m_41613_() + 1) / 2);
            slot.m_142406_(player, carried);
        } else if (slot.m_5857_(carried)) {
            if (there.m_41619_() || ItemStack.isSameItemSameTags(there, carried)) {
                int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.getMaxStackSize(carried) - there.m_41613_());
                if (n <= 0) return;
                if (there.m_41619_()) {
                    slot.m_5852_(carried.split(n));
                } else {
                    there.grow(n);
                    carried.m_41774_(n);
                    slot.m_6654_();
                }
            } else if (slot.mayPickup(player) && carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                slot.m_5852_(carried);
                carried = there;
            }
        } else if (ItemStack.isSameItemSameTags(there, carried) && slot.mayPickup(player)) {
            // The slot refuses the carried item (an output slot): take more of the same onto the cursor.
            int n = Math.min(there.m_41613_(), carried.getMaxStackSize() - carried.m_41613_());
            if (n <= 0) return;
            carried.grow(slot.m_6201_(n).m_41613_());
            slot.m_142406_(player, carried);
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }
}
