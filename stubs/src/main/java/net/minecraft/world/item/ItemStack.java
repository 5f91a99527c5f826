// Plain stand-in for the game's class net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0); // EMPTY
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public boolean m_150930_(Item item) { return m_41720_() == item; } // is
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void grow(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; } // shrink

    public ItemStack split(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack part = copyWithCount(n);
        m_41774_(n);
        return part;
    }

    public ItemStack m_41777_() { return copyWithCount(count); } // copy

    public ItemStack copyWithCount(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, n);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }

    public CompoundTag getTag() { return tag; }
    public CompoundTag getOrCreateTag() { if (tag == null) tag = new CompoundTag(); return tag; }

    public int getMaxStackSize() { return m_41720_().getMaxStackSize(this); }
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }
    public boolean m_41763_() { return !m_41619_() && m_41720_().m_41465_(); } // isDamageableItem
    public boolean isDamaged() { return m_41763_() && getDamageValue() > 0; }
    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { getOrCreateTag().m_128405_("Damage", Math.max(0, damage)); } // setDamageValue

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        // Two empty stacks with different tags count as different here; the game's check treats
        // any two empty stacks as the same, and Forge also compares capabilities.
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) { return m_41720_().m_6225_(context); }

    /**
     * Ignores a custom name in the display tag, which the game's getHoverName returns first.
     */
    public Component getHoverName() { return m_41720_().getName(this); }

    public CompoundTag save(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Writes Count as an int; the game writes it as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Items.f_41852_.getClass(); // the vanilla items are registered before the lookup
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
