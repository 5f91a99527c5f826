// Plain stand-in for the game's class net.minecraft.client.KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Down while its key is held; each press adds a click that consumeClick takes. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();
    private final String name;
    private InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    public String m_90860_() { return name; } // getName
    public InputConstants.Key getKey() { return key; }
    public void m_90848_(InputConstants.Key key) { this.key = key; } // setKey (rebinding in the controls screen)
    public boolean m_90857_() { return down; } // isDown

    public boolean m_90859_() { // consumeClick
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** What the keyboard and mouse do: every mapping bound to the key goes down (with a click) or up. */
    static void set(InputConstants.Key key, boolean pressed) {
        for (KeyMapping k : ALL) {
            if (!k.key.equals(key)) continue;
            k.down = pressed;
            if (pressed) k.clickCount++;
        }
    }
}
