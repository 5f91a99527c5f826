// Plain stand-in for the game's class net.minecraft.client.OptionInstance.
package net.minecraft.client;

import net.minecraft.client.gui.components.Tooltip;

public final class OptionInstance {
    @FunctionalInterface
    public interface TooltipSupplier<T> {
        Tooltip apply(T value);
    }
}
