/*
 * A slower missile that sets AbstractMissileEntity's speed constants, a 100-unit-each-way scan box
 * and config-driven blast and particle settings. It does not override calculateMovementDirection,
 * so the base class's steering applies. It reports hasBoost as true. Its scan uses the same
 * AsyncTaskManager submitAAPFMissileScanTask call as the AARDAA missile.
 */
package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.util.AsyncTaskManager;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class APFEndRodMissileEntity extends AbstractMissileEntity {

    /**
     * MAX_SPEED is about 2.99 times BASE_SPEED (1.194 / 0.4). ACCELERATION_DURATION is 100,
     * compared with 80 for the AARDAA missile.
     */
    private static final float BASE_SPEED = 0.4f;
    private static final float MAX_SPEED = 1.194f;
    private static final float ACCELERATION_DURATION = 100.0f;
    /**
     * The scan cube is 200 units across on each axis.
     */
    private static final double TARGET_SCAN_RANGE = 100.0;

    public APFEndRodMissileEntity(EntityType<? extends APFEndRodMissileEntity> type, Level level) {
        super(type, level);
    }

    public APFEndRodMissileEntity(EntityType<? extends APFEndRodMissileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    public APFEndRodMissileEntity(EntityType<? extends APFEndRodMissileEntity> type, double x, double y, double z, UUID targetUUID, Entity launcher, Level level) {
        super(type, x, y, z, targetUUID, launcher, level);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
    }

    @Override
    protected float getBaseSpeed() {
        return BASE_SPEED;
    }

    @Override
    protected float getMaxSpeed() {
        return MAX_SPEED;
    }

    @Override
    protected float getAccelerationDuration() {
        return ACCELERATION_DURATION;
    }

    @Override
    protected void scanForTargets() {
        AABB scanBox = new AABB(
                this.m_20185_() - TARGET_SCAN_RANGE, this.m_20186_() - TARGET_SCAN_RANGE, this.m_20189_() - TARGET_SCAN_RANGE,
                this.m_20185_() + TARGET_SCAN_RANGE, this.m_20186_() + TARGET_SCAN_RANGE, this.m_20189_() + TARGET_SCAN_RANGE
        );
        // Only the pending task is stored. The launcher is passed so the scan receives it
        // alongside the box.
        this.scanTaskResult = AsyncTaskManager.submitAAPFMissileScanTask(
                this.m_9236_(),
                scanBox,
                this.launcherEntity
        );
    }

    @Override
    protected void generateTrailParticles() {
        // Trail particles are produced only when m_9236_().f_46443_ is true.
        if (this.m_9236_().f_46443_) {
            int particleFrequency = HCREndArmamentsConfig.APF_MISSILE_PARTICLE_FREQUENCY.get();
            // APF_MISSILE_PARTICLE_FREQUENCY must be positive, because zero makes % throw
            // ArithmeticException.
            if (this.ticksExisted % particleFrequency == 0) {
                // Three particles within ±0.3 of the missile, each drifting at 0.15 of its offset.
                for (int i = 0; i < 3; i++) {
                    double offsetX = (Math.random() - 0.5) * 0.6;
                    double offsetY = (Math.random() - 0.5) * 0.6;
                    double offsetZ = (Math.random() - 0.5) * 0.6;
                    net.minecraft.core.particles.ParticleOptions particleType = getParticleTypeFromConfig(HCREndArmamentsConfig.APF_MISSILE_PARTICLE.get());
                    this.m_9236_().m_7106_(particleType,
                            this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ,
                            offsetX * 0.15, offsetY * 0.15, offsetZ * 0.15);
                }
            }
            // Emitted every client tick regardless of the burst frequency.
            this.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_175827_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    0.0, 0.0, 0.0);
        }
    }

    @Override
    protected boolean hasBoost() {
        // The one fixed flag that differs from the AARDAA missile.
        return true;
    }

    @Override
    protected boolean getBreaksBlocks() {
        // Read from config on each call, not cached.
        return HCREndArmamentsConfig.APF_MISSILE_BREAKS_BLOCKS.get();
    }

    @Override
    protected double getExplosionStrength() {
        return HCREndArmamentsConfig.APF_MISSILE_EXPLOSION_STRENGTH.get();
    }

    @Override
    protected double getDamage() {
        return HCREndArmamentsConfig.APF_MISSILE_DAMAGE.get();
    }

}
