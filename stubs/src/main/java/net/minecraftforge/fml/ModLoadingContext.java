// Plain stand-in for the game's class net.minecraftforge.fml.ModLoadingContext.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** One per loaded mod; the loader makes the one of the mod it is loading the active one. */
public class ModLoadingContext {
    /** Every loaded mod's id: the game merges their language files. */
    public static final List<String> standinModIds = new ArrayList<>();
    private static ModLoadingContext active = new FMLJavaModLoadingContext("minecraft");

    private final IEventBus modBus = new EventBus();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    protected ModLoadingContext(String modId) { standinModIds.add(modId); }

    public static ModLoadingContext get() { return active; }
    public static void standinSetActive(ModLoadingContext context) { active = context; }

    protected IEventBus bus() { return modBus; }

    public <T> void registerExtensionPoint(Class<? extends T> point, Supplier<T> extension) { extensions.put(point, extension); }

    @SuppressWarnings("unchecked")
    public <T> T standinExtension(Class<T> point) {
        Supplier<?> s = extensions.get(point);
        return s == null ? null : (T) s.get();
    }

    /** Loads the config from its file, as Forge does when the mod is loaded. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // The type is ignored here, while Forge keeps SERVER configs per world instead of in the
        // config folder.
        spec.standinLoad(fileName);
    }
}
