/*
 * A base class for controllable gun mobs. Its constructor calls m_20242_(true) and m_20331_(true).
 * createAttributes supplies three fixed attribute values. Several overrides return constant
 * answers or have empty bodies, so calls to m_147240_, m_5997_ and m_6842_ have no effect.
 * Subclasses must implement the player-control contract: startControl, releaseControl,
 * isBeingControlled, getControllingPlayer and onPlayerLeftDimension.
 */
package com.teldero.hcr_endarmaments.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractGunEntity extends Mob {

    public AbstractGunEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        // Sets f_22276_ to 10.0, f_22279_ to 0.0 and f_22278_ to 1.0 on the Mob base builder.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    public boolean m_6094_() { return false; }

    public boolean m_5801_() { return false; }

    public void m_147240_(double strength, double x, double z) {}

    public void m_5997_(double x, double y, double z) {}

    /**
     * Only delegates, so this behaves exactly as Mob's version.
     */
    public void m_20256_(Vec3 deltaMovement) {
        super.m_20256_(deltaMovement);
    }

    public boolean m_5829_() { return true; }

    public boolean m_6087_() { return true; }

    public boolean m_20145_() { return false; }

    public boolean m_20177_(Player player) { return false; }

    public void m_6842_(boolean invisible) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /**
     * Lets a subclass react when a player leaves the dimension, for example by dropping control
     * tied to that player.
     */
    public abstract void onPlayerLeftDimension(Player player);

    public abstract void startControl(Player player);

    public abstract void releaseControl();

    public abstract boolean isBeingControlled();

    public abstract Player getControllingPlayer();

}
