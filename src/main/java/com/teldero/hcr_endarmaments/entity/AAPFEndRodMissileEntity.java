/*
 * Defines the AAPF missile as an AbstractMissileEntity variant. It is slower than AAFF, has boost
 * enabled, and scans a 100-block box through submitAAPFMissileScanTask. Its trail follows the same
 * pattern as AAFF but uses the AAPF particle settings. It does not override updateTargetEntity, so
 * target tracking follows the superclass. Damage, block breaking and explosion strength come from
 * the AAPF entries of the common config on every call.
 */
package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.util.AsyncTaskManager;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * AAPF 末地烛导弹实体类
 */
public class AAPFEndRodMissileEntity extends AbstractMissileEntity {

    /**
     * The speed constants reach the superclass only through getBaseSpeed, getMaxSpeed and
     * getAccelerationDuration, which give a range of 1.0556 to 2.2917 over a duration of 100.
     */
    private static final float INITIAL_SPEED = 1.0556f;
    private static final float BASE_SPEED = 1.0556f;
    private static final float MAX_SPEED = 2.2917f;
    private static final float ACCELERATION_DURATION = 100.0f;
    /**
     * Half-width of the cubic scan box, so the box is 200 blocks long on each axis around the
     * m_20185_, m_20186_ and m_20189_ values.
     */
    private static final double TARGET_SCAN_RANGE = 100.0;

    public AAPFEndRodMissileEntity(EntityType<? extends AAPFEndRodMissileEntity> entityType, Level world) {
        super(entityType, world);
    }

    public AAPFEndRodMissileEntity(EntityType<? extends AAPFEndRodMissileEntity> entityType, double x, double y, double z, Level world) {
        super(entityType, x, y, z, world);
    }

    public AAPFEndRodMissileEntity(EntityType<? extends AAPFEndRodMissileEntity> entityType, double x, double y, double z,
                                   UUID targetEntityUUID, Entity launcherEntity, Level world) {
        super(entityType, x, y, z, targetEntityUUID, launcherEntity, world);
    }

    /**
     * Both NBT hooks only delegate, so nothing beyond the superclass state is saved.
     */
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
        AABB searchArea = new AABB(
                this.m_20185_() - TARGET_SCAN_RANGE,
                this.m_20186_() - TARGET_SCAN_RANGE,
                this.m_20189_() - TARGET_SCAN_RANGE,
                this.m_20185_() + TARGET_SCAN_RANGE,
                this.m_20186_() + TARGET_SCAN_RANGE,
                this.m_20189_() + TARGET_SCAN_RANGE
        );

        // The returned value replaces the inherited scanTaskResult; only the level, the box and
        // the launcher are passed.
        this.scanTaskResult = AsyncTaskManager.submitAAPFMissileScanTask(this.m_9236_(), searchArea, this.launcherEntity);
    }

    @Override
    protected void generateTrailParticles() {
        // Nothing is spawned unless the level's f_46443_ is true, and the burst timing uses the
        // AAPF frequency.
        if (this.m_9236_().f_46443_) {
            // 粒子出现频率：越低生成越频繁
            int particleFrequency = HCREndArmamentsConfig.AAPF_MISSILE_PARTICLE_FREQUENCY.get();
            // With the default frequency of 2, the three-particle burst runs every other tick,
            // while the single f_175827_ particle below is spawned on every call.
            if (this.ticksExisted % particleFrequency == 0) {
                for (int i = 0; i < 3; i++) {
                    // Offsets fall in [-0.3, 0.3) on each axis, and velocities are 0.15 times
                    // them, so an offset of -0.1 gives a velocity of -0.015.
                    double offsetX = (Math.random() - 0.5) * 0.6;
                    double offsetY = (Math.random() - 0.5) * 0.6;
                    double offsetZ = (Math.random() - 0.5) * 0.6;

                    ParticleOptions particleType = getParticleTypeFromConfig(HCREndArmamentsConfig.AAPF_MISSILE_PARTICLE.get());
                    this.m_9236_().m_7106_(
                            particleType,
                            this.m_20185_() + offsetX,
                            this.m_20186_() + offsetY,
                            this.m_20189_() + offsetZ,
                            offsetX * 0.15, offsetY * 0.15, offsetZ * 0.15
                    );
                }
            }

            // 额外粒子 - 每帧都生成
            this.m_9236_().m_7106_(
                    ParticleTypes.f_175827_,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    0, 0, 0
            );
        }
    }

    @Override
    protected boolean hasBoost() {
        // Returns true, unlike AAFF, so the superclass behaviour tied to hasBoost applies to this
        // missile.
        return true;
    }

    @Override
    protected boolean getBreaksBlocks() {
        // Read from the config on each call, so a reloaded value takes effect without respawning
        // the missile.
        return HCREndArmamentsConfig.AAPF_MISSILE_BREAKS_BLOCKS.get();
    }

    @Override
    protected double getExplosionStrength() {
        return HCREndArmamentsConfig.AAPF_MISSILE_EXPLOSION_STRENGTH.get();
    }

    @Override
    protected double getDamage() {
        // Defaults to 50 in the config, the same as AAFF.
        return HCREndArmamentsConfig.AAPF_MISSILE_DAMAGE.get();
    }
}
