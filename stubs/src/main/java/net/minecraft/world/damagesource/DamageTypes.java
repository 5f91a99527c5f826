// Plain stand-in for the game's class net.minecraft.world.damagesource.DamageTypes.
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    /** The damage type registry's contents: the level's registry access serves these values. */
    public static final Map<ResourceKey<DamageType>, DamageType> STANDIN_VALUES = new LinkedHashMap<>();

    public static final ResourceKey<DamageType> f_268433_ = key("generic", "generic"); // GENERIC
    public static final ResourceKey<DamageType> f_268515_ = key("magic", "magic"); // MAGIC
    public static final ResourceKey<DamageType> ARROW = key("arrow", "arrow");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion", "explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion", "explosion.player");

    private static ResourceKey<DamageType> key(String path, String msgId) {
        ResourceKey<DamageType> k = ResourceKey.create(Registries.f_268580_, new ResourceLocation(path));
        STANDIN_VALUES.put(k, new DamageType(msgId));
        return k;
    }
}
