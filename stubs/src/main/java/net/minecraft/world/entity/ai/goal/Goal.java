// Plain stand-in for the game's class net.minecraft.world.entity.ai.goal.Goal.
package net.minecraft.world.entity.ai.goal;

/**
 * Empty here, unlike the game's Goal, which must define canUse.
 */
public abstract class Goal {
}
