// Plain stand-in for the game's class net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new TreeMap<>();
    private final Map<Integer, EntityDataAccessor<?>> keys = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Ids follow on from the nearest superclass that defined any, as in the game. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
        int id = -1;
        for (Class<?> c = clazz; c != null && id < 0; c = c.getSuperclass()) id = LAST_ID.getOrDefault(c, -1);
        // No upper bound here; the game rejects ids above 254.
        LAST_ID.put(clazz, ++id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (keys.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        keys.put(key.id(), key);
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        if (!keys.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " on " + entity);
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        if (!Objects.equals(m_135370_(key), value)) {
            values.put(key.id(), value);
            // The game also marks the value dirty for sending to clients; here only the entity is
            // told.
            entity.m_7350_(key);
        }
    }

    /** Mirror: takes every value the other side holds for an id defined here too. */
    public void standinCopyFrom(SynchedEntityData from) {
        from.values.forEach((id, v) -> {
            if (keys.containsKey(id) && !Objects.equals(values.get(id), v)) {
                values.put(id, v);
                entity.m_7350_(keys.get(id));
            }
        });
    }
}
