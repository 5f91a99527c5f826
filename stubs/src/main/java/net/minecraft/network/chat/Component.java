// Plain stand-in for the game's class net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent m_6881_(); // copy

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); } // translatable with args
    static MutableComponent m_237119_() { return m_237113_(""); } // empty
}
