// Plain stand-in for the game's class net.minecraft.client.MouseHandler.
package net.minecraft.client;

public class MouseHandler {
    /** The cursor in GUI-scaled coordinates. */
    public double x, y;
    /** The movement while grabbed since the last frame turned the player. */
    double accumulatedDX, accumulatedDY;
    boolean grabbed = true;

    public boolean m_91600_() { return grabbed; } // isMouseGrabbed
}
