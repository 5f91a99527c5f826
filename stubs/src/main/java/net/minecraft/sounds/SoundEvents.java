// Plain stand-in for the game's class net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11857_ = new SoundEvent(); // ENDER_PEARL_THROW
    public static final SoundEvent f_11913_ = new SoundEvent(); // GENERIC_EXPLODE
    public static final SoundEvent f_11932_ = new SoundEvent(); // FIREWORK_ROCKET_LAUNCH
    public static final SoundEvent f_11983_ = new SoundEvent(); // GLASS_BREAK
    public static final SoundEvent f_12346_ = new SoundEvent(); // SHIELD_BLOCK
    public static final SoundEvent f_12442_ = new SoundEvent(); // STONE_BREAK
}
