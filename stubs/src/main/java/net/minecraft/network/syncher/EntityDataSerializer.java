// Plain stand-in for the game's class net.minecraft.network.syncher.EntityDataSerializer.
package net.minecraft.network.syncher;

/** Values held through a serializer are immutable here, so a mirror may share them. */
public interface EntityDataSerializer<T> {
}
