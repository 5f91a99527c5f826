// Plain stand-in for the game's class net.minecraft.client.gui.screens.Overlay.
package net.minecraft.client.gui.screens;

/** A loading overlay over the whole game; none is ever shown here. */
public abstract class Overlay { }
