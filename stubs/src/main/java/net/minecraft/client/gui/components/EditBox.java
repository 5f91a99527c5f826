// Plain stand-in for the game's class net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** One line of text with a cursor; each change must pass the filter and is reported to the responder. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int cursor;
    /**
     * Fixed at the game's default of 32; this stub has no way to change it.
     */
    private final int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) { // setValue
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed();
    }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; } // setFilter
    public void m_94151_(Consumer<String> responder) { this.responder = responder; } // setResponder

    private void replace(int from, int to, String text, int newCursor) {
        String next = value.substring(0, from) + text + value.substring(to);
        if (next.length() > maxLength || !filter.test(next)) return;
        value = next;
        cursor = newCursor;
        changed();
    }

    private void changed() { if (responder != null) responder.accept(value); }

    @Override
    protected void onClick(double mouseX) { cursor = Math.min(value.length(), Math.max(0, (int) Math.round((mouseX - x - 4) / font.m_92895_(" ")))); }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused() || !active || c < ' ' || c == 127) return false;
        replace(cursor, cursor, String.valueOf(c), cursor + 1);
        return true;
    }

    /** Backspace, delete, left, right, home and end. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        // No selection or clipboard keys exist here, unlike the game's edit box.
        if (!isFocused() || !active) return false;
        switch (keyCode) {
            case 259 -> { if (cursor > 0) replace(cursor - 1, cursor, "", cursor - 1); }
            case 261 -> { if (cursor < value.length()) replace(cursor, cursor + 1, "", cursor); }
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        graphics.m_280509_(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        graphics.m_280488_(font, value, x + 4, y + (height - 8) / 2, active ? 0xE0E0E0 : 0x707070);
    }
}
