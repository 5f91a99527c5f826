// Plain stand-in for the game's class net.minecraft.core.RegistryAccess: the data-driven registries (damage types).
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageTypes;

public class RegistryAccess {
    /**
     * Only the damage-type registry, filled from the stub's value map; the game's has every
     * registry, so other keys throw here.
     */
    private final Map<ResourceKey<?>, Registry<?>> registries = Map.of(Registries.f_268580_, of(DamageTypes.STANDIN_VALUES));

    /** A registry serving the given values, one holder per key. */
    private static <T> Registry<T> of(Map<ResourceKey<T>, T> values) {
        Map<ResourceKey<T>, Holder.Reference<T>> holders = new ConcurrentHashMap<>();
        return key -> holders.computeIfAbsent(key, k -> {
            T v = values.get(k);
            if (v == null) throw new IllegalStateException("Missing key in " + k.registry() + ": " + k.location());
            return new Holder.Reference<>(k, v);
        });
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { // registryOrThrow
        Registry<?> r = registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) r;
    }
}
