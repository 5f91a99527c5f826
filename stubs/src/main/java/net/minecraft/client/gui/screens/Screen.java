// Plain stand-in for the game's class net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

/** Widgets get clicks in the order they were added; the clicked one takes the focus, and keys and characters go to it. */
public abstract class Screen implements Renderable {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    public int f_96543_; // width
    public int f_96544_; // height
    protected Font f_96547_; // font
    protected final List<Renderable> f_169369_ = new ArrayList<>(); // renderables
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { f_96539_ = title; }

    /** Called by Minecraft.setScreen with the GUI-scaled window size. */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() { } // init

    protected <T extends AbstractWidget> T m_142416_(T widget) { // addRenderableWidget
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() { // clearWidgets
        f_169369_.clear();
        children.clear();
        focused = null;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        for (Renderable r : f_169369_) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * One flat fill; the game draws a gradient over a world, and a textured background without
     * one.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); } // renderBackground

    private void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        for (AbstractWidget w : List.copyOf(children)) {
            if (w.m_6375_(mouseX, mouseY, button)) {
                if (children.contains(w)) setFocused(w);
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; } // mouseReleased
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; } // mouseDragged
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; } // mouseScrolled

    /** Escape (256) closes the screen; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        // Tab and the arrow keys do not move the focus here, as they do in the game.
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose

    /** Called by Minecraft.setScreen when another screen (or none) replaces this one. */
    public void removed() { }

    public boolean m_7043_() { return true; } // isPauseScreen

    public static boolean hasShiftDown() { return Minecraft.m_91087_().standinKeyHeld(340) || Minecraft.m_91087_().standinKeyHeld(344); }
}
