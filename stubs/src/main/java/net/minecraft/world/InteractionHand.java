// Plain stand-in for the game's enum net.minecraft.world.InteractionHand.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
