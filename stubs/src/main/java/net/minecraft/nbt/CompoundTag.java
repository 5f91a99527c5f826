// Plain stand-in for the game's class net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Keys to values: Number, String, UUID or a nested Tag. Numbers convert as the game's numeric tags do. */
public class CompoundTag implements Tag {
    /**
     * Insertion order is kept here, unlike the game's hash map, so writes and toString come out
     * ordered.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); } // contains
    public java.util.Set<String> m_128431_() { return values.keySet(); } // getAllKeys
    public Object standinGet(String key) { return values.get(key); } // raw value (FriendlyByteBuf writes it as bytes)
    public void standinPut(String key, Object value) { values.put(key, value); }

    public Tag m_128365_(String key, Tag tag) { Object old = values.put(key, tag); return old instanceof Tag t ? t : null; } // put
    public void m_128405_(String key, int v) { values.put(key, v); } // putInt
    public void m_128350_(String key, float v) { values.put(key, v); } // putFloat
    public void m_128347_(String key, double v) { values.put(key, v); } // putDouble
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void m_128359_(String key, String v) { values.put(key, v); } // putString
    public void m_128362_(String key, UUID v) { values.put(key, v); } // putUUID

    private Number num(String key) { return values.get(key) instanceof Number n ? n : 0; }
    public int m_128451_(String key) { return num(key).intValue(); } // getInt
    public float m_128457_(String key) { return num(key).floatValue(); } // getFloat
    public boolean m_128471_(String key) { return num(key).byteValue() != 0; } // getBoolean
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; } // getString
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; } // hasUUID
    public UUID m_128342_(String key) { return (UUID) values.get(key); } // getUUID
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    @Override public CompoundTag m_6426_() { // copy
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return c;
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
