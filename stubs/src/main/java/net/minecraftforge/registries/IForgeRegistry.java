// Plain stand-in for the game's class net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.resources.ResourceLocation;

/**
 * Has only four of Forge's registry methods.
 */
public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    Collection<V> getValues();
}
