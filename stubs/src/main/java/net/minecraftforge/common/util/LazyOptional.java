// Plain stand-in for Forge's class net.minecraftforge.common.util.LazyOptional.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>();

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(); }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public void invalidate() { }
}
