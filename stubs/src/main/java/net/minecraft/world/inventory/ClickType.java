// Plain stand-in for the game's enum net.minecraft.world.inventory.ClickType.
package net.minecraft.world.inventory;

/**
 * Only two of the game's several click kinds.
 */
public enum ClickType { PICKUP, QUICK_MOVE }
