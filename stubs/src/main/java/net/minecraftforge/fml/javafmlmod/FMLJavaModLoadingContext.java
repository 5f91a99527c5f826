// Plain stand-in for the game's class net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext extends ModLoadingContext {
    public FMLJavaModLoadingContext(String modId) { super(modId); }

    /**
     * Casts the active context itself, where Forge asks that context for its extension.
     */
    public static FMLJavaModLoadingContext get() { return (FMLJavaModLoadingContext) ModLoadingContext.get(); }

    public IEventBus getModEventBus() { return bus(); }
}
