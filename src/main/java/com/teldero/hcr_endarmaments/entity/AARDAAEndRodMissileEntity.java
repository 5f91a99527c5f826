/*
 * A fast missile that fills AbstractMissileEntity's hooks with fixed speeds, config-driven blast
 * settings, client-side trail particles and a scan box handed to AsyncTaskManager.
 * calculateMovementDirection holds the current heading for the first 40 ticks. After that it
 * steers at targetedFlare if one is present, otherwise at targetEntity with a lead estimate,
 * otherwise it keeps its heading. Each chosen direction goes through limitTurnRate from
 * previousDirection. The one exception is a close hit on targetEntity, which the method handles
 * itself.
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
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class AARDAAEndRodMissileEntity extends AbstractMissileEntity {

    /**
     * Returned through getBaseSpeed, getMaxSpeed and getAccelerationDuration. BASE_SPEED also
     * stands in as the missile's speed in the lead estimate when the missile is nearly still.
     */
    private static final float BASE_SPEED = 4.0f;
    private static final float MAX_SPEED = 7.0f;
    private static final float ACCELERATION_DURATION = 80.0f;
    /**
     * Half the edge of the scan cube, so the box is 300 units across on each axis.
     */
    private static final double TARGET_SCAN_RANGE = 150.0;
    private static final double PROPORTIONAL_GAIN = 0.5;

    public AARDAAEndRodMissileEntity(EntityType<? extends AARDAAEndRodMissileEntity> type, Level level) {
        super(type, level);
    }

    public AARDAAEndRodMissileEntity(EntityType<? extends AARDAAEndRodMissileEntity> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    /**
     * The only constructor that passes a targetUUID and launcher through to the base class.
     */
    public AARDAAEndRodMissileEntity(EntityType<? extends AARDAAEndRodMissileEntity> type, double x, double y, double z, UUID targetUUID, Entity launcher, Level level) {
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
        // Builds a cube reaching TARGET_SCAN_RANGE either way from the values of m_20185_,
        // m_20186_ and m_20189_.
        AABB scanBox = new AABB(
                this.m_20185_() - TARGET_SCAN_RANGE, this.m_20186_() - TARGET_SCAN_RANGE, this.m_20189_() - TARGET_SCAN_RANGE,
                this.m_20185_() + TARGET_SCAN_RANGE, this.m_20186_() + TARGET_SCAN_RANGE, this.m_20189_() + TARGET_SCAN_RANGE
        );
        // Only the pending task result is kept in scanTaskResult. The launcher is passed along
        // with the box.
        this.scanTaskResult = AsyncTaskManager.submitAAPFMissileScanTask(
                this.m_9236_(),
                scanBox,
                this.launcherEntity
        );
    }

    @Override
    protected void generateTrailParticles() {
        // Particles are spawned only when m_9236_().f_46443_ is true, so none are made on the
        // other side.
        if (this.m_9236_().f_46443_) {
            int particleFrequency = HCREndArmamentsConfig.AARDAA_MISSILE_PARTICLE_FREQUENCY.get();
            // The configured frequency must be positive, because zero makes % throw
            // ArithmeticException. A value of 3 gives a burst on ticks 0, 3, 6 and so on.
            if (this.ticksExisted % particleFrequency == 0) {
                for (int i = 0; i < 4; i++) {
                    // Offsets fall within ±0.35. Each particle's velocity is 0.2 of its offset, so
                    // the burst drifts outward from the missile.
                    double offsetX = (Math.random() - 0.5) * 0.7;
                    double offsetY = (Math.random() - 0.5) * 0.7;
                    double offsetZ = (Math.random() - 0.5) * 0.7;
                    net.minecraft.core.particles.ParticleOptions particleType = getParticleTypeFromConfig(HCREndArmamentsConfig.AARDAA_MISSILE_PARTICLE.get());
                    this.m_9236_().m_7106_(particleType,
                            this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ,
                            offsetX * 0.2, offsetY * 0.2, offsetZ * 0.2);
                }
            }
            // Emitted on every client tick with no motion, independent of the burst frequency.
            this.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    0.0, 0.0, 0.0);
        }
    }

    @Override
    protected boolean hasBoost() {
        return false;
    }

    @Override
    protected boolean getBreaksBlocks() {
        // These config values are read on each call rather than cached in a field.
        return HCREndArmamentsConfig.AARDAA_MISSILE_BREAKS_BLOCKS.get();
    }

    @Override
    protected double getExplosionStrength() {
        return HCREndArmamentsConfig.AARDAA_MISSILE_EXPLOSION_STRENGTH.get();
    }

    @Override
    protected double getDamage() {
        return HCREndArmamentsConfig.AARDAA_MISSILE_DAMAGE.get();
    }

    @Override
    protected Vec3 calculateMovementDirection() {
        Vec3 currentDirection = this.m_20184_().m_82541_();
        Vec3 desiredDirection;
        
        // For the first 40 ticks no target is consulted. A zero-length heading is replaced by (0,
        // 0, 1) so there is always a direction.
        if (this.ticksExisted < 40) {
            if (currentDirection.m_82553_() == 0.0) {
                currentDirection = new Vec3(0, 0, 1);
            }
            desiredDirection = currentDirection;
        } else {
            // A live flare takes priority over targetEntity.
            if (this.targetedFlare != null && !this.targetedFlare.m_213877_()) {
                Vec3 targetPos = this.targetedFlare.m_20182_();
                Vec3 missilePos = this.m_146892_();
                desiredDirection = targetPos.m_82546_(missilePos).m_82541_();
            } else if (this.targetEntity != null && !this.targetEntity.m_213877_()) {
                // Aims at a point raised by half of the target's m_20206_ above its m_20182_.
                Vec3 targetPos = this.targetEntity.m_20182_().m_82520_(0, this.targetEntity.m_20206_() * 0.5, 0);
                Vec3 missilePos = this.m_146892_();
                Vec3 toTarget = targetPos.m_82546_(missilePos);
                double distanceToTarget = toTarget.m_82553_();
                
                Vec3 targetVelocity = this.targetEntity.m_20184_();
                double currentSpeed = this.m_20184_().m_82553_();
                // Avoids dividing by a speed near zero. For example, a distance of 40 with speed 0
                // becomes 40 / 4 = 10 ticks.
                if (currentSpeed < 0.1) currentSpeed = BASE_SPEED;
                
                // Example: 40 units at speed 4 gives timeToImpact 10. A target moving 0.5 per tick
                // along x is then led by 5 units along x.
                double timeToImpact = distanceToTarget / currentSpeed;
                Vec3 predictedTargetPos = targetPos.m_82549_(targetVelocity.m_82490_(timeToImpact));
                
                Vec3 toPredictedTarget = predictedTargetPos.m_82546_(missilePos);
                Vec3 toPredictedTargetNorm = toPredictedTarget.m_82541_();

                Vec3 missileDirection = this.m_20184_().m_82541_();
                Vec3 losDirection = toTarget.m_82541_();
                // The cross product of heading and line of sight is the turn axis. Crossed again
                // with the heading it points from the heading toward the line of sight, and its
                // length grows with the angle off target.
                Vec3 rotationAxis = missileDirection.m_82537_(losDirection);
                
                double adjustedGain = 0.6;
                // For a target 90° off the heading, the double cross product equals the line of
                // sight. The heading plus 0.6 of it turns about 31° (atan 0.6) toward the target
                // in one step.
                desiredDirection = missileDirection.m_82549_(rotationAxis.m_82537_(missileDirection).m_82490_(adjustedGain)).m_82541_();

                // Blends the pursuit direction and the predicted-intercept direction equally
                // before normalising.
                desiredDirection = desiredDirection.m_82490_(0.5).m_82549_(toPredictedTargetNorm.m_82490_(0.5)).m_82541_();
                
                // The hit check lives inside steering. Returning here skips limitTurnRate and
                // hands back Vec3.f_82478_ instead of a direction.
                if (this.m_20270_(this.targetEntity) <= 0.1 || this.m_20191_().m_82381_(this.targetEntity.m_20191_())) {
                    EntityHitResult hitResult = new EntityHitResult(this.targetEntity);
                    this.onHitEntity(hitResult);
                    return Vec3.f_82478_;
                }
            } else {
                if (currentDirection.m_82553_() == 0.0) {
                    currentDirection = new Vec3(0, 0, 1);
                }
                desiredDirection = currentDirection;
            }
        }
        
        // Turning is bounded relative to previousDirection rather than the current velocity, with
        // a limit argument of 50.0.
        return limitTurnRate(previousDirection, desiredDirection, 50.0);
    }
}
