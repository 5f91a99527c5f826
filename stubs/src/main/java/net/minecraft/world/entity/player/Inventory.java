// Plain stand-in for the game's class net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 the hotbar), 36-39 armour, 40 the offhand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, armor, offhand);
    public int selected;
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack getSelected() { return f_35974_.get(selected); }

    /** Merges into stacks of the same item, then fills empty main slots; true when all of it went in. */
    public boolean add(ItemStack stack) {
        // The game merges into the selected slot and offhand first and returns true if any went
        // in; here main slots only, in order.
        for (ItemStack there : f_35974_) {
            if (stack.m_41619_()) break;
            if (!there.m_41619_() && stack.isStackable() && ItemStack.isSameItemSameTags(there, stack)) {
                int n = Math.min(stack.m_41613_(), Math.min(there.getMaxStackSize(), getMaxStackSize()) - there.m_41613_());
                if (n > 0) { there.grow(n); stack.m_41774_(n); }
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.split(Math.min(stack.getMaxStackSize(), getMaxStackSize())));
        }
        return stack.m_41619_();
    }

    private NonNullList<ItemStack> list(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? armor : offhand;
    }

    private int local(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int m_6643_() { return 41; } // getContainerSize
    @Override public boolean m_7983_() { // isEmpty
        return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::m_41619_));
    }
    @Override public ItemStack m_8020_(int slot) { return list(slot).get(local(slot)); } // getItem
    @Override public ItemStack m_7407_(int slot, int amount) { // removeItem
        ItemStack there = m_8020_(slot);
        ItemStack taken = there.split(amount);
        if (there.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }
    @Override public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        ItemStack there = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return there;
    }
    @Override public void m_6836_(int slot, ItemStack stack) { list(slot).set(local(slot), stack); } // setItem
    @Override public void m_6596_() {} // setChanged: nothing listens for inventory changes here
    /**
     * Identity only; the game checks its player is not removed and within 8 blocks.
     */
    @Override public boolean m_6542_(Player player) { return player == f_35978_; } // stillValid
    @Override public void m_6211_() { compartments.forEach(NonNullList::clear); } // clearContent
}
