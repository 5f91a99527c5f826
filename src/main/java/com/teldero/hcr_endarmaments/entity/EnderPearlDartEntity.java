package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.item.EnderPearlDartItem;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class EnderPearlDartEntity extends ThrowableItemProjectile {

    /**
     * Counted by ticksExisted, which is not saved, so a reload restarts the 200-tick limit.
     */
    private static final int MAX_LIFETIME = 200; // 10 seconds
    private int ticksExisted = 0;

    public EnderPearlDartEntity(EntityType<? extends EnderPearlDartEntity> entityType, Level level) {
        super(entityType, level);
        // Every constructor must turn gravity off, or darts loaded from the world fall while
        // thrown ones fly straight.
        this.m_20242_(true); // Projectile is not affected by gravity
    }

    public EnderPearlDartEntity(EntityType<? extends EnderPearlDartEntity> entityType, double x, double y, double z, Level level) {
        super(entityType, x, y, z, level);
        this.m_20242_(true);
    }

    public EnderPearlDartEntity(EntityType<? extends EnderPearlDartEntity> entityType, LivingEntity thrower, Level level) {
        super(entityType, thrower, level);
        this.m_20242_(true);
    }

    @Override
    protected Item m_7881_() {
        // Return the dart item, with Ender Pearl as the fallback item
        try {
            // Catching NullPointerException covers a lookup made before the item registry is
            // filled.
            return EnderPearlDartItem.get();
        } catch (NullPointerException e) {
            // Registry not initialized yet, return ender pearl
            return Items.f_42584_;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        ticksExisted++;

        // Remove after 10 seconds
        if (ticksExisted > MAX_LIFETIME) {
            // Discarded on tick 201, after super.m_8119_ has already moved it and checked hits for
            // that tick.
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);

        // Teleport and removal happen only on the server; the client copy is removed when the
        // server removes it.
        if (!this.m_9236_().f_46443_) {
            // Get the shooter
            Entity thrower = this.m_19749_();

            // Any living thrower is teleported, not only players; with no thrower the dart is just
            // discarded.
            if (thrower instanceof LivingEntity livingThrower) {
                // Teleport the player to the hit location
                livingThrower.m_6021_(result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_);

                // Play teleport sound
                livingThrower.m_5496_(SoundEvents.f_11857_, 1.0F, 1.0F);

                // Create particle effect
                this.m_9236_().m_46796_(2003, result.m_82425_(), 0); // Ender pearl particle event
            }

            // Discard the projectile
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        if (!this.m_9236_().f_46443_) {
            // Get the shooter
            Entity thrower = this.m_19749_();

            if (thrower instanceof LivingEntity livingThrower) {
                // Teleport the player to the hit entity location
                livingThrower.m_6021_(result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_);

                // Play teleport sound
                livingThrower.m_5496_(SoundEvents.f_11857_, 1.0F, 1.0F);

                // Create particle effect
                Vec3 loc = result.m_82450_();
                // The (int) casts round toward zero, so negative coordinates land one block off;
                // this only affects where the particles appear.
                this.m_9236_().m_46796_(2003, new BlockPos((int)loc.m_7096_(), (int)loc.m_7098_(), (int)loc.m_7094_()), 0);
            }

            // Discard the projectile
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }
}
