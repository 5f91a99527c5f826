/*
 * Defines the AAFF missile as an AbstractMissileEntity variant. It supplies fast speed constants,
 * a 100-block target scan, a trail spawned only when the level's f_46443_ is true, and explosion
 * settings read from the common config on each call. It disables boost and replaces the target
 * update. A tracked Player is kept only through the entity returned by m_20202_, whose UUID then
 * replaces the stored one. A player without such an entity, or a target that cannot be found,
 * clears the target. The inherited scanTaskResult receives the scan result, and the inherited
 * ticksExisted drives particle timing.
 */
package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.util.AsyncTaskManager;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * AAFF 末地烛导弹实体类
 */
public class AAFFEndRodMissileEntity extends AbstractMissileEntity {

    /**
     * These values reach the superclass only through the getters below; 3.47 to 6.39 is well above
     * the AAPF range of 1.0556 to 2.2917.
     */
    private static final float BASE_SPEED = 3.47f;
    private static final float MAX_SPEED = 6.39f;
    private static final float ACCELERATION_DURATION = 100.0f;
    /**
     * Half-width of the scan box: with m_20185_ at 10, the box spans x from -90 to 110, and the
     * other two axes work the same way.
     */
    private static final double TARGET_SCAN_RANGE = 100.0;

    public AAFFEndRodMissileEntity(EntityType<? extends AAFFEndRodMissileEntity> entityType, Level world) {
        super(entityType, world);
    }

    public AAFFEndRodMissileEntity(EntityType<? extends AAFFEndRodMissileEntity> entityType, double x, double y, double z, Level world) {
        super(entityType, x, y, z, world);
    }

    public AAFFEndRodMissileEntity(EntityType<? extends AAFFEndRodMissileEntity> entityType, double x, double y, double z,
                                   UUID targetEntityUUID, Entity launcherEntity, Level world) {
        super(entityType, x, y, z, targetEntityUUID, launcherEntity, world);
    }

    /**
     * Both NBT hooks only delegate to the superclass, so this missile saves no fields of its own.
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

        // Stores whatever submitAAFFMissileScanTask returns in the inherited scanTaskResult,
        // passing the level, the box and the launcher.
        this.scanTaskResult = AsyncTaskManager.submitAAFFMissileScanTask(this.m_9236_(), searchArea, this.launcherEntity);
    }

    @Override
    protected void generateTrailParticles() {
        // Nothing is spawned unless the level's f_46443_ is true.
        if (this.m_9236_().f_46443_) {
            // 粒子出现频率：越低生成越频繁
            int particleFrequency = HCREndArmamentsConfig.AAFF_MISSILE_PARTICLE_FREQUENCY.get();
            // With frequency 2 the burst fires on ticks 0, 2, 4 and so on; the config floor of 1
            // keeps this modulo from throwing.
            if (this.ticksExisted % particleFrequency == 0) {
                for (int i = 0; i < 3; i++) {
                    // Each offset lies in [-0.3, 0.3), and the velocity is 0.15 times the offset,
                    // so a particle placed 0.2 out moves outward with velocity 0.03.
                    double offsetX = (Math.random() - 0.5) * 0.6;
                    double offsetY = (Math.random() - 0.5) * 0.6;
                    double offsetZ = (Math.random() - 0.5) * 0.6;

                    // The configured type is read and converted on each of the three iterations,
                    // so a config change applies from the next burst.
                    ParticleOptions particleType = getParticleTypeFromConfig(HCREndArmamentsConfig.AAFF_MISSILE_PARTICLE.get());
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

    /**
     * Returns false, so the superclass behaviour tied to hasBoost being true does not apply to
     * this missile.
     */
    @Override
    protected boolean hasBoost() {
        return false;
    }

    @Override
    protected boolean getBreaksBlocks() {
        // These three getters read the config on every call instead of caching values in the
        // entity.
        return HCREndArmamentsConfig.AAFF_MISSILE_BREAKS_BLOCKS.get();
    }

    @Override
    protected double getExplosionStrength() {
        return HCREndArmamentsConfig.AAFF_MISSILE_EXPLOSION_STRENGTH.get();
    }

    @Override
    protected double getDamage() {
        return HCREndArmamentsConfig.AAFF_MISSILE_DAMAGE.get();
    }

    /**
     * 完全重写目标更新逻辑
     */
    @Override
    protected void updateTargetEntity() {
        // 读取目标UUID
        Optional<UUID> targetUUIDOpt = getTargetUUID();
        // Without a stored UUID nothing changes, so any existing targetEntity is left as it is.
        if (targetUUIDOpt.isPresent()) {
            UUID targetUUID = targetUUIDOpt.get();

            // 在实体列表中查找目标实体
            Entity foundEntity = null;
            // Builds the search box from m_20191_ via m_82400_(200.0), then takes the first entity
            // in the m_45933_ result whose m_20148_ equals the stored UUID.
            AABB searchArea = this.m_20191_().m_82400_(200.0);
            List<Entity> nearbyEntities = this.m_9236_().m_45933_(this, searchArea);

            for (Entity entity : nearbyEntities) {
                if (entity.m_20148_().equals(targetUUID)) {
                    foundEntity = entity;
                    break;
                }
            }

            if (foundEntity != null) {
                // 如果找到目标，但目标是玩家且正在乘坐载体，使用载体
                if (foundEntity instanceof Player player) {
                    // A player is never targeted directly. The entity from m_20202_ becomes the
                    // target and its UUID is stored, so the next update looks that entity up
                    // instead of the player.
                    if (player.m_20202_() != null) {
                        this.targetEntity = player.m_20202_();
                        // 将目标UUID更新为载体的UUID
                        setTargetUUID(this.targetEntity.m_20148_());
                    } else {
                        // A player with no m_20202_ entity clears both the target and the UUID, so
                        // later calls do no lookup at all.
                        this.targetEntity = null;
                        setTargetUUID(null); // 玩家未乘坐载体，清除目标
                    }
                } else {
                    this.targetEntity = foundEntity;
                }
            } else {
                // 找不到目标实体，清除目标
                this.targetEntity = null;
                // A target that is not in the search box is treated as missing and cleared, and it
                // is not searched for again.
                setTargetUUID(null);
            }
        }
        // 没有目标UUID时不做处理
    }
}
