// Plain stand-in for the game's enum net.minecraft.world.item.ItemDisplayContext.
package net.minecraft.world.item;

/**
 * Only two of the game's display contexts.
 */
public enum ItemDisplayContext { FIXED, GROUND }
