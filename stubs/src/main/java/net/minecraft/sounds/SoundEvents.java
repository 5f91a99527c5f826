// Plain stand-in for the game's class net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11857_ = of("entity.ender_pearl.throw"); // ENDER_PEARL_THROW
    public static final SoundEvent f_11913_ = of("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11932_ = of("entity.firework_rocket.launch"); // FIREWORK_ROCKET_LAUNCH
    public static final SoundEvent f_11983_ = of("block.glass.break"); // GLASS_BREAK
    public static final SoundEvent f_12346_ = of("item.shield.block"); // SHIELD_BLOCK
    public static final SoundEvent f_12442_ = of("block.stone.break"); // STONE_BREAK

    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }
}
