// Plain stand-in for the game's class net.minecraft.world.inventory.Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() { return container.m_8020_(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); m_6654_(); } // set
    public void m_6654_() { container.m_6596_(); } // setChanged
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public boolean mayPickup(Player player) { return true; }
    public ItemStack m_6201_(int amount) { return container.m_7407_(slot, amount); } // remove
    public void m_142406_(Player player, ItemStack stack) { m_6654_(); } // onTake
    public int getMaxStackSize(ItemStack stack) { return Math.min(container.getMaxStackSize(), stack.getMaxStackSize()); }
}
