// Plain stand-in for the game's class net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_(); // copy
}
