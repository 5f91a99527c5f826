// Plain stand-in for the game's class net.minecraft.world.damagesource.DamageType.
package net.minecraft.world.damagesource;

/** msgId names the death message: death.attack.&lt;msgId&gt;. */
public record DamageType(String msgId) {
}
