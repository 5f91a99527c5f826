// Plain stand-in for the game's class net.minecraft.world.entity.player.Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35937_; // instabuild
    public boolean f_35938_ = true; // mayBuild
}
