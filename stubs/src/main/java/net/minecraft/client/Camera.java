// Plain stand-in for the game's class net.minecraft.client.Camera.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

/** Sits at the entity it follows and looks along its yaw and pitch. */
public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    public void setup(Entity entity) {
        this.entity = entity;
        // Feet, not eye height as in the game.
        position = entity.m_20182_();
        float toRad = (float) Math.PI / 180F;
        rotation.rotationYXZ(-entity.m_146908_() * toRad, entity.m_146909_() * toRad, 0);
    }

    public Entity m_90592_() { return entity; } // getEntity
    public Vec3 getPosition() { return position; }
    public Quaternionf rotation() { return rotation; }
}
