// Plain stand-in for the game's class net.minecraft.client.gui.components.CycleButton.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

/** Each click moves to the next value (wrapping), shows it and reports it. */
public class CycleButton<T> extends AbstractWidget {
    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    private final Component name;
    private final List<T> values;
    private final Function<T, Component> toText;
    private final OptionInstance.TooltipSupplier<T> tooltip;
    private final OnValueChange<T> onChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> b, OnValueChange<T> onChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = b.values;
        this.toText = b.toText;
        this.tooltip = b.tooltip;
        this.onChange = onChange;
        index = Math.max(0, values.indexOf(b.initial));
        show();
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> toText) { return new Builder<>(toText); } // builder

    public T m_168883_() { return values.get(index); } // getValue

    @Override
    protected void onClick(double mouseX) {
        // Always steps forward; the game's CycleButton steps back when shift is held, which this
        // stub ignores.
        index = (index + 1) % values.size();
        show();
        onChange.onValueChange(this, m_168883_());
    }

    private void show() {
        String value = toText.apply(m_168883_()).getString(), label = name.getString();
        m_93666_(Component.m_237113_(label.isEmpty() ? value : label + ": " + value));
        if (tooltip != null) m_257544_(tooltip.apply(m_168883_()));
    }

    public static class Builder<T> {
        private final Function<T, Component> toText;
        private List<T> values = List.of();
        private T initial;
        private OptionInstance.TooltipSupplier<T> tooltip;

        Builder(Function<T, Component> toText) { this.toText = toText; }

        @SafeVarargs
        public final Builder<T> m_168961_(T... values) { this.values = List.of(values); return this; } // withValues
        public Builder<T> m_168948_(T value) { initial = value; return this; } // withInitialValue
        public Builder<T> m_232498_(OptionInstance.TooltipSupplier<T> tooltip) { this.tooltip = tooltip; return this; } // withTooltip

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onChange) { // create
            return new CycleButton<>(x, y, width, height, name, this, onChange);
        }
    }
}
