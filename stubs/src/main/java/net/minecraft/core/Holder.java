// Plain stand-in for the game's interface net.minecraft.core.Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_(); // value

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        @Override public T m_203334_() { return value; } // value
        /**
         * Prints only the location, unlike the game's Reference{key=value}.
         */
        @Override public String toString() { return key.location().toString(); }
    }
}
