// Plain stand-in for the game's class net.minecraft.world.level.block.state.StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<S> states = new ArrayList<>();

    public S m_61090_() { return states.get(0); } // any

    /** Makes one state for a value combination; all states of the owner share the table, filled once all are made. */
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, S> table);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Names and duplicates are not checked here, unlike the game's builder, which throws
         * IllegalArgumentException on a duplicate property name.
         */
        public Builder<O, S> m_61104_(Property<?>... props) { properties.addAll(List.of(props)); return this; } // add

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> p : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combos)
                    for (Comparable<?> v : p.m_6908_()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        next.add(m);
                    }
                combos = next;
            }
            StateDefinition<O, S> def = new StateDefinition<>();
            Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                S s = factory.create(owner, c, table);
                table.put(c, s);
                def.states.add(s);
            }
            return def;
        }
    }
}
