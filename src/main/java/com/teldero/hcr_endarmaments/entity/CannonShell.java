/*
 * The projectile fired by AntiAirCannon. Both constructors call m_20242_(true). Each tick after
 * the inherited update, ticksExisted grows and the shell is discarded once it passes MAX_LIFETIME.
 * When m_9236_().f_46443_ is false, a block or entity hit creates a strength-7 explosion with
 * ExplosionInteraction.NONE and removes the shell as KILLED. The owner field, set through the
 * m_5602_ override, is used as the explosion source when present.
 */
package com.teldero.hcr_endarmaments.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class CannonShell extends ThrowableItemProjectile {

    private static final float EXPLOSION_STRENGTH = 7.0f;
    private int ticksExisted = 0;
    /**
     * The check is greater-than, so a shell lives through 100 counted ticks and is discarded on
     * the 101st.
     */
    private static final int MAX_LIFETIME = 100;

    /**
     * Held in this class and returned by m_19749_, independent of any owner stored by the base
     * class.
     */
    private Entity owner;

    public CannonShell(EntityType<? extends CannonShell> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public CannonShell(EntityType<? extends CannonShell> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
        this.m_20242_(true);
    }

    @Override
    protected Item m_7881_() {
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        this.ticksExisted++;
        // Removal happens after super's update, so a hit in the same tick is handled first.
        if (this.ticksExisted > MAX_LIFETIME) {
            this.m_142687_(RemovalReason.DISCARDED);
            return;
        }

    }

    @Override
    public boolean m_6783_(double distance) {
        // Returns true for any distance.
        return true;
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            // A shell that never received an owner through m_5602_ uses itself as the source.
            Entity explosionSource = this.owner != null ? this.owner : this;
            this.m_9236_().m_255391_(
                    explosionSource,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    EXPLOSION_STRENGTH,
                    false,
                    Level.ExplosionInteraction.NONE
            );
            // Removal follows the explosion, so the same shell cannot explode twice from later
            // hits.
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            // Same handling as a block hit: an owner-or-self explosion source, strength 7, then
            // removal.
            Entity explosionSource = this.owner != null ? this.owner : this;
            this.m_9236_().m_255391_(
                    explosionSource,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    EXPLOSION_STRENGTH,
                    false,
                    Level.ExplosionInteraction.NONE
            );
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every damage attempt returns false.
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns true for every damage source.
        return true;
    }

    public boolean m_142391_() {
        return false;
    }

    @Override
    public void m_5602_(Entity owner) {
        // Only this class's field is written; super is not called.
        this.owner = owner;
    }

    public Entity m_19749_() {
        return this.owner;
    }
}
