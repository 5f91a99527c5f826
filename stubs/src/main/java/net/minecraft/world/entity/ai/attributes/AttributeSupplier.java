// Plain stand-in for the game's class net.minecraft.world.entity.ai.attributes.AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class AttributeSupplier {
    /** The game's default attributes per entity type, filled from EntityAttributeCreationEvent. */
    private static final Map<EntityType<?>, AttributeSupplier> BY_TYPE = new HashMap<>();

    public static void standinSetAttributes(EntityType<?> type, AttributeSupplier supplier) { BY_TYPE.put(type, supplier); }
    public static AttributeSupplier standinFor(EntityType<?> type) { return BY_TYPE.get(type); }

    private final Map<Attribute, Double> base;

    private AttributeSupplier(Map<Attribute, Double> base) { this.base = Map.copyOf(base); }

    /** Base values per attribute, for a living entity's own copy. */
    public Map<Attribute, Double> standinBaseValues() { return base; }

    public static class Builder {
        private final Map<Attribute, Double> base = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) { base.put(attribute, value); return this; } // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(base); } // build
    }
}
