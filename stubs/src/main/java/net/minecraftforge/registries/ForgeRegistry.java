// Plain stand-in for the game's class net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    /** Every registry in creation order, which is the game's registration order. */
    private static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    private final ResourceKey<? extends Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<? extends Registry<V>> key) {
        this.key = key;
        ALL.add(this);
    }

    ForgeRegistry(String name) { this(ResourceKey.createRegistryKey(new ResourceLocation(name))); }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistries.BLOCKS.getClass(); // the Forge registries come first
        for (ForgeRegistry<?> r : ALL) if (r.key == key) return (ForgeRegistry<V>) r;
        return new ForgeRegistry<>(key);
    }

    public static synchronized List<ForgeRegistry<?>> standinAll() { return new ArrayList<>(ALL); }

    public ResourceKey<? extends Registry<V>> getRegistryKey() { return key; }

    @Override public synchronized void register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key.location());
        byName.put(name, value);
        names.put(value, name);
    }

    @Override public synchronized ResourceLocation getKey(V value) { return names.get(value); }
    /**
     * An unknown name gives null here, where Forge gives the registry's default entry if it has
     * one.
     */
    @Override public synchronized V getValue(ResourceLocation name) { return byName.get(name); }
    @Override public synchronized Collection<V> getValues() { return new ArrayList<>(byName.values()); }
}
