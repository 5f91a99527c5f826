// Plain stand-in for the game's class net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private ItemStack iconItemStack;

    private CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
    }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return displayName; } // getDisplayName
    /** The icon, made once when first shown. */
    public ItemStack m_40787_() { // getIconItem
        if (iconItemStack == null) iconItemStack = iconGenerator.get();
        return iconItemStack;
    }

    /** The tab's contents, in order; the loader adds what BuildCreativeModeTabContentsEvent listeners accept. */
    public List<ItemStack> getDisplayItems() { return displayItems; }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;

        public Builder m_257941_(Component title) { this.title = title; return this; } // title
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; } // icon
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon); } // build
    }
}
