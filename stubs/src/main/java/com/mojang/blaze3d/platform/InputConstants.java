// Plain stand-in for the game's class com.mojang.blaze3d.platform.InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        /**
         * A new Key each call; the game caches one per value.
         */
        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {
        public Type m_84868_() { return type; } // getType
        public int m_84873_() { return value; } // getValue
    }
}
