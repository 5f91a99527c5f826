// Plain stand-in for the game's class net.minecraft.client.gui.components.AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable {
    protected int x, y, width, height;
    private Component message;
    private boolean focused;
    public boolean f_93624_ = true; // visible
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { if (f_93624_) renderWidget(graphics); } // render

    /** A box with the message centred in it. */
    protected void renderWidget(GuiGraphics graphics) {
        graphics.m_280509_(x, y, x + width, y + height, active ? 0xFF555555 : 0xFF2A2A2A);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public void m_93666_(Component message) { this.message = message; } // setMessage
    public void m_257544_(Tooltip tooltip) {} // setTooltip: the stand-in shows no tooltips
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return active && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        // No click sound plays here, unlike the game's widget, which plays the button sound before
        // onClick.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX);
        return true;
    }

    protected void onClick(double mouseX) { }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed
    public boolean charTyped(char c, int modifiers) { return false; }
}
