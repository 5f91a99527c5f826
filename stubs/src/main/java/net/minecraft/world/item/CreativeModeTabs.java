// Plain stand-in for the game's class net.minecraft.world.item.CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** The vanilla tabs the mod names, registered in the creative tab registry under their keys. */
public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256791_ = reg("functional_blocks", Items.STONE); // FUNCTIONAL_BLOCKS
    /**
     * The icon here is not the game's, which is a netherite sword.
     */
    public static final ResourceKey<CreativeModeTab> f_256797_ = reg("combat", Items.f_42584_); // COMBAT

    private static ResourceKey<CreativeModeTab> reg(String name, Item icon) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        ForgeRegistry.of(Registries.f_279569_).register(id, CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup." + name)).m_257737_(() -> new ItemStack(icon)).m_257652_());
        return ResourceKey.create(Registries.f_279569_, id);
    }

    /** Registers the vanilla tabs (class initialisation does it); the loader calls this before building tab contents. */
    public static void bootstrap() {}
}
