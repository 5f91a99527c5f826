// Plain stand-in for the game's class net.minecraft.world.level.block.SoundType (sounds are not played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(); // STONE
}
