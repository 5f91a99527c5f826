// Plain stand-in for the game's class com.mojang.blaze3d.platform.Window.
package com.mojang.blaze3d.platform;

/** An 854x480 window at GUI scale 2; there is no native window. */
public class Window {
    /** Not a real GLFW window: GLFW is never initialised here, so GLFW calls on it return their defaults (a 0 handle would make LWJGL throw). */
    private static final long HANDLE = 1L;
    public int width = 854, height = 480, guiScale = 2;

    public long m_85439_() { return HANDLE; } // getWindow
    public int m_85445_() { return (width + guiScale - 1) / guiScale; } // getGuiScaledWidth
    public int m_85446_() { return (height + guiScale - 1) / guiScale; } // getGuiScaledHeight
}
