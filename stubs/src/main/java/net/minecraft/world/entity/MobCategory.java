// Plain stand-in for the game's class net.minecraft.world.entity.MobCategory.
package net.minecraft.world.entity;

/**
 * Only MISC here; the game has more categories.
 */
public enum MobCategory { MISC }
