// Plain stand-in for the game's class net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names, registered under "minecraft:" names. */
public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties())); // AIR
    public static final Item f_42001_ = reg("end_rod", new BlockItem(Blocks.f_50489_, new Item.Properties())); // END_ROD
    /**
     * End stone and obsidian are plain items here, so unlike the game's block items they place
     * nothing.
     */
    public static final Item f_42102_ = reg("end_stone", new Item(new Item.Properties())); // END_STONE
    public static final Item f_41999_ = reg("obsidian", new Item(new Item.Properties())); // OBSIDIAN
    public static final Item f_42730_ = reg("chorus_fruit", new Item(new Item.Properties())); // CHORUS_FRUIT
    public static final Item f_42584_ = reg("ender_pearl", new Item(new Item.Properties().m_41487_(16))); // ENDER_PEARL
    public static final Item YELLOW_CONCRETE = reg("yellow_concrete", new BlockItem(Blocks.f_50494_, new Item.Properties()));
    public static final Item STONE = reg("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
    public static final Item ARROW = reg("arrow", new ArrowItem(new Item.Properties()));

    private static Item reg(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
