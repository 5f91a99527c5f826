// Plain stand-in for the game's class net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<?>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistry.of(key), modid);
    }

    /**
     * Unlike Forge, entries added after the registry event are accepted but never registered. A
     * repeated name fails only when the event fills the registry.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(ro, supplier);
        return ro;
    }

    /** The entries are made and filled in when the loader posts the RegisterEvent of this registry on the bus. */
    public void register(IEventBus bus) { bus.addListener(this::fill); }

    @SuppressWarnings("unchecked")
    private void fill(RegisterEvent event) {
        if (event.getRegistryKey() != registry.getRegistryKey()) return;
        entries.forEach((ro, supplier) -> {
            T value = (T) supplier.get();
            registry.register(ro.getId(), value);
            ((RegistryObject<T>) ro).bind(value);
        });
    }
}
