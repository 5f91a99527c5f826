// Plain stand-in for the game's class net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

/** Every character is 6 wide and a line 9 high. */
public class Font {
    public enum DisplayMode { NORMAL }

    public final int f_92710_ = 9; // lineHeight

    /**
     * The game measures each glyph's own width.
     */
    public int m_92895_(String text) { return 6 * text.length(); } // width

    /** Text drawn into a GuiGraphics' buffers is recorded there; returns the x after the text. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background, int light) { // drawInBatch
        if (buffers instanceof GuiGraphics.Buffers b) b.gui.standinText(text, matrix, x, y, color);
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }
}
