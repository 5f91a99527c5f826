// Plain stand-in for the game's class net.minecraft.ChatFormatting.
package net.minecraft;

/**
 * Only two of the game's formats.
 */
public enum ChatFormatting {
    GRAY, RED
}
