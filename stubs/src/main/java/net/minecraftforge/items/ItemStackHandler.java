// Plain stand-in for Forge's class net.minecraftforge.items.ItemStackHandler.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler() { this(1); }

    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.f_41583_); }

    public void setSize(int size) { stacks = NonNullList.withSize(size, ItemStack.f_41583_); }

    @Override public int getSlots() { return stacks.size(); }

    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack there = stacks.get(slot);
        if (!there.m_41619_() && !ItemStack.isSameItemSameTags(there, stack)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - there.m_41613_();
        if (room <= 0) return stack;
        int n = Math.min(room, stack.m_41613_());
        if (!simulate) {
            if (there.m_41619_()) stacks.set(slot, stack.copyWithCount(n));
            else there.grow(n);
            onContentsChanged(slot);
        }
        return n == stack.m_41613_() ? ItemStack.f_41583_ : stack.copyWithCount(stack.m_41613_() - n);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack there = stacks.get(slot);
        int n = Math.min(amount, there.m_41613_());
        if (n <= 0) return ItemStack.f_41583_;
        if (simulate) return there.copyWithCount(n);
        // Unlike Forge, which puts a fresh copy in the slot, this shrinks the stored stack in
        // place.
        ItemStack taken = there.split(n);
        if (there.m_41619_()) stacks.set(slot, ItemStack.f_41583_);
        onContentsChanged(slot);
        return taken;
    }

    @Override public int getSlotLimit(int slot) { return 64; }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    protected void onContentsChanged(int slot) {}

    /** {Size: n, Items: {"slot": stack, ...}} for the non-empty slots. */
    public CompoundTag serializeNBT() {
        // Forge writes Items as a list of compounds that each carry a Slot number, so this
        // compound keyed by slot number is a different format.
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).m_41619_()) items.m_128365_(Integer.toString(i), stacks.get(i).save(new CompoundTag()));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Size", stacks.size());
        tag.m_128365_("Items", items);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        setSize(tag.m_128441_("Size") ? tag.m_128451_("Size") : stacks.size());
        CompoundTag items = tag.m_128469_("Items");
        for (String key : items.m_128431_()) {
            int i = Integer.parseInt(key);
            if (i < stacks.size()) stacks.set(i, ItemStack.of(items.m_128469_(key)));
        }
    }
}
