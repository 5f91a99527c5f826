// Plain stand-in for the game's class net.minecraft.sounds.SoundEvent: the stand-in plays no sound.
package net.minecraft.sounds;

public class SoundEvent {
}
