// Plain stand-in for the game's class net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /**
     * Unbounded here; the game's ranged attributes clamp their values.
     */
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0); // MAX_HEALTH
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7); // MOVEMENT_SPEED
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0); // ARMOR
}
