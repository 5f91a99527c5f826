// Plain stand-in for the game's class net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), RED('c');

    public final char code;

    ChatFormatting(char code) { this.code = code; }
}
