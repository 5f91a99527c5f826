// Plain stand-in for the game's class net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    public static Builder builder() { return new Builder(); }

    /** The tab's contents, in order; the loader adds what BuildCreativeModeTabContentsEvent listeners accept. */
    public List<ItemStack> getDisplayItems() { return displayItems; }

    public static class Builder {
        public Builder m_257941_(Component title) { return this; } // title
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; } // icon
        public CreativeModeTab m_257652_() { return new CreativeModeTab(); } // build
    }
}
