// Plain stand-in for the game's class net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Component title, Supplier<ItemStack> icon) {
        this.title = title;
        this.icon = icon;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }
    public ItemStack getIconItem() { return icon.get(); }
    /** The tab's contents, in order; the loader adds what BuildCreativeModeTabContentsEvent listeners accept. */
    public List<ItemStack> getDisplayItems() { return displayItems; }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;

        public Builder m_257941_(Component title) { this.title = title; return this; } // title
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; } // icon
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon); } // build
    }
}
