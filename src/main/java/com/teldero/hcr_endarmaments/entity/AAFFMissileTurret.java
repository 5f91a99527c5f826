/*
 * A stationary, rideable missile turret built on Mob. Each tick it counts down its cooldowns, and
 * while a Player is the first entry of m_20197_ it runs one ammo check; it fires when
 * player.f_20911_ is set, the fire cooldown is spent and the mount has lasted more than 20 ticks.
 * The missile type comes from the nearest MissileAmmoRackBlockEntity, found by a spherical scan of
 * 16 blocks. handleTargetLock, called from outside, picks a target in two steps: the first call
 * shows the target's info and a later call on the same entity locks it. A launch hands the lock's
 * UUID to an AARD missile and then clears the lock, while lastMessageTime throttles the no-ammo,
 * targeting and lock messages.
 */
package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.blockentity.MissileAmmoRackBlockEntity;
import com.teldero.hcr_endarmaments.enums.MissileType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AAFFMissileTurret extends Mob {
    // ========== 数据同步字段 ==========
    private static final EntityDataAccessor<Float> DATA_YAW =
            SynchedEntityData.m_135353_(AAFFMissileTurret.class, EntityDataSerializers.f_135029_);
    /**
     * Mirrors pitch the same way, through the m_146926_ override.
     */
    private static final EntityDataAccessor<Float> DATA_PITCH =
            SynchedEntityData.m_135353_(AAFFMissileTurret.class, EntityDataSerializers.f_135029_);
    /**
     * Holds the locked target's UUID. lockTarget sets it, and it is cleared to empty after a
     * launch or on any tick with no Player rider; getTargetUUID reads it.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_TARGET_ENTITY =
            SynchedEntityData.m_135353_(AAFFMissileTurret.class, EntityDataSerializers.f_135041_);
    /**
     * isTargetLocked() reads this synced copy, not the private field of the same name; both are
     * always set and cleared together.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_TARGET_LOCKED =
            SynchedEntityData.m_135353_(AAFFMissileTurret.class, EntityDataSerializers.f_135035_);

    // ========== 战斗相关字段 ==========
    private int fireCooldown = 0;
    /**
     * fireCooldown is reset to this value only after a rack was found for a launch, and it is
     * saved as FireCooldown, so a reload keeps the remaining wait.
     */
    private static final int FIRE_COOLDOWN = 20 * 60; // 60秒（1分钟）发射冷却
    /**
     * Counts ticks since a Player became the first passenger and returns to 0 when none rides;
     * firing needs it strictly above SAFE_MOUNT_TICKS.
     */
    private int mountedTicks = 0;
    private static final int SAFE_MOUNT_TICKS = 20; // 20刻（1秒）
    /**
     * Limits the ammo check and its chat messages to one run per mounting; it is cleared with
     * mountedTicks when the seat is empty.
     */
    private boolean hasCheckedAmmo = false;
    /**
     * Display name from the last ammo check, or empty. It only feeds the confirmation message;
     * fireMissile reads the rack again to choose what it launches.
     */
    private String currentMissileType = "";
    /**
     * Radius of a block sphere, so each scan walks up to 33 × 33 × 33 offsets before the distance
     * pruning.
     */
    private static final int AMMO_RACK_RANGE = 16; // 检测范围（16格）

    // ========== 目标锁定相关 ==========
    private Entity targetedEntity = null;
    /**
     * Server-side lock state together with targetedEntity; fireMissile passes a target UUID only
     * when both are set.
     */
    private boolean isTargetLocked = false;
    /**
     * Second step of the pick: false means the next handleTargetLock call shows info, true means
     * it locks. It is reset whenever the sighted entity changes.
     */
    private boolean isTargetInfoDisplayed = false;
    /**
     * Length of the sight ray, and also the divisor that scales distance in the target ranking.
     */
    private static final int TARGET_CHECK_RANGE = 400; // 最大目标检测距离：400格
    private static final int TARGET_CHECK_COOLDOWN = 10; // 目标检测冷却：10刻（0.5秒）
    private int targetCheckCooldown = 0;

    // 平滑旋转常量
    private static final float ROTATION_SPEED = 5.0f;
    private static final float PITCH_SPEED = 5.0f;

    /**
     * Starts with zero yaw and pitch. These calls go through the overrides below, so DATA_YAW and
     * DATA_PITCH are written as well.
     */
    public AAFFMissileTurret(EntityType<? extends AAFFMissileTurret> type, Level level) {
        super(type, level);
        this.m_146922_(0);
        this.m_146926_(0);
        this.m_21530_();
    }

    /**
     * Centres the turret on the block in X and Z while keeping the block's bottom Y; for example,
     * block (10, 64, -3) gives position (10.5, 64, -2.5).
     */
    public AAFFMissileTurret(Level level, BlockPos blockPos) {
        this(HCREndArmaments.AAFF_MISSILE_TURRET.get(), level);
        this.m_6034_(blockPos.m_123341_() + 0.5, blockPos.m_123342_(), blockPos.m_123343_() + 0.5);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 400.0)
                .m_22268_(Attributes.f_22284_, 8.0);
    }

    /**
     * Registers defaults for the four synced values, which the setters and getters in this class
     * read or write; a new accessor must also be defined here.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_YAW, 0.0f);
        this.f_19804_.m_135372_(DATA_PITCH, 0.0f);
        this.f_19804_.m_135372_(DATA_TARGET_ENTITY, Optional.empty());
        this.f_19804_.m_135372_(DATA_IS_TARGET_LOCKED, false);
    }

    @Override
    protected void m_8099_() {
        // 清空所有AI目标
        this.f_21345_.m_262460_(g -> true);
        this.f_21346_.m_262460_(g -> true);
    }

    /**
     * Cooldowns are decremented before the passenger logic, so a cooldown that reaches 0 on this
     * tick already allows a shot on the same tick; for example, fireCooldown 1 becomes 0 and a
     * swing fires.
     */
    @Override
    public void m_8119_() {
        // 只执行基础实体刻，不运行生物AI与移动
        super.m_6075_();

        // ===== 1. 冷却和计时器更新 =====
        if (fireCooldown > 0) fireCooldown--;
        if (targetCheckCooldown > 0) targetCheckCooldown--;

        // ===== 2. 乘客逻辑 =====
        if (!this.m_20197_().isEmpty() && this.m_20197_().get(0) instanceof Player player) {
            mountedTicks++;

            if (!hasCheckedAmmo) {
                checkAmmoAndSendMessage(player);
                hasCheckedAmmo = true;
            }

            // All three conditions must hold. With fireCooldown 0, a swing at mountedTicks 21
            // fires but one at 20 does not, because the test is strictly greater. The rack is
            // looked up again here, so a rack placed or removed after mounting is seen.
            if (player.f_20911_ && fireCooldown <= 0 && mountedTicks > SAFE_MOUNT_TICKS) {
                MissileAmmoRackBlockEntity ammoRack = findNearestAmmoRack();
                if (ammoRack != null) {
                    fireMissile(ammoRack.getCurrentMissileType()); // 直接传递弹药类型
                    // The 1200-tick cooldown is set only when a rack was found. With no rack, the
                    // no-ammo message keeps to the message cooldown (0.5 s).
                    fireCooldown = FIRE_COOLDOWN;
                } else if (player instanceof ServerPlayer serverPlayer
                        && System.currentTimeMillis() - lastMessageTime >= MESSAGE_COOLDOWN) {
                    // The timestamp is stored before sending, so another swing within 500 ms stays
                    // silent; only a ServerPlayer rider gets the message.
                    lastMessageTime = System.currentTimeMillis();
                    serverPlayer.m_213846_(
                            Component.m_237115_("entity.hcr_endarmaments.aaff_missile_turret.no_ammo")
                    );
                }
            }
        } else {
            // Runs on every tick while no Player rides, so the next mount starts a fresh ammo
            // check and a new 20-tick wait, and any lock is dropped both locally and in the synced
            // data. fireCooldown is left alone, so dismounting does not shorten the reload.
            mountedTicks = 0;
            hasCheckedAmmo = false;
            currentMissileType = "";
            targetedEntity = null;
            isTargetLocked = false;
            isTargetInfoDisplayed = false;
            this.f_19804_.m_135381_(DATA_TARGET_ENTITY, Optional.empty());
            this.f_19804_.m_135381_(DATA_IS_TARGET_LOCKED, false);
        }

        // ===== 3. 防止自然移动和物理效果 =====
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * Does nothing unless the rider is a ServerPlayer, yet the caller still marks the check as
     * done for this mounting. This path ignores the message cooldown.
     */
    private void checkAmmoAndSendMessage(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_213846_(
                    Component.m_237115_("entity.hcr_endarmaments.aaff_missile_turret.checking_ammo")
            );

            MissileAmmoRackBlockEntity ammoRack = findNearestAmmoRack();
            if (ammoRack != null) {
                // 直接获取弹药类型，避免重复转换
                MissileType missileType = ammoRack.getCurrentMissileType();
                // Stored only for the confirmation message below.
                currentMissileType = missileType.getDisplayName();

                serverPlayer.m_213846_(
                        Component.m_237110_(
                                "entity.hcr_endarmaments.aaff_missile_turret.ammo_confirmed",
                                currentMissileType
                        )
                );
            } else {
                serverPlayer.m_213846_(
                        Component.m_237115_("entity.hcr_endarmaments.aaff_missile_turret.ammo_failed")
                );
                currentMissileType = "";
            }
        }
    }

    /**
     * Runs only while a Player is the first passenger. The launch direction uses the rider's
     * m_6080_ yaw and its m_146909_ pitch clamped to [-75, 5].
     */
    private void fireMissile(MissileType missileType) {
        if (!this.m_20197_().isEmpty() && this.m_20197_().get(0) instanceof Player player) {
            float playerYaw = player.m_6080_();
            float playerPitch = player.m_146909_();
            // Because dy is -sin(pitch), negative pitch aims upward: -75 gives dy ≈ 0.97, a steep
            // climb, and 5 gives dy ≈ -0.087, slightly downward.
            float playerPitchClamped = Math.max(-75.0f, Math.min(5.0f, playerPitch));

            // 计算方向向量
            float yawRad = playerYaw * 0.017453292F; // toRadians
            float pitchRad = playerPitchClamped * 0.017453292F; // toRadians

            float cosYaw = (float) Math.cos(yawRad);
            float sinYaw = (float) Math.sin(yawRad);
            float cosPitch = (float) Math.cos(pitchRad);
            float sinPitch = (float) Math.sin(pitchRad);

            // Builds a unit vector; for example, yaw 0 with pitch 0 gives (0, 0, 1), and yaw 90
            // with pitch 0 gives (-1, 0, 0).
            double dx = -sinYaw * cosPitch;
            double dy = -sinPitch;
            double dz = cosYaw * cosPitch;

            Vec3 direction = new Vec3(dx, dy, dz).m_82541_();
            // The spawn point is 1.5 blocks out along the direction from the turret's m_20182_
            // position; the particles below use the same point.
            Vec3 spawnPos = this.m_20182_().m_82549_(direction.m_82490_(1.5));

            // 确定目标UUID
            UUID targetUUID = null;
            Entity actualOwner = player; // 真实的拥有者

            // A UUID is taken only when both the flag and the entity are set; otherwise an AARD
            // missile receives null.
            if (isTargetLocked && targetedEntity != null) {
                targetUUID = targetedEntity.m_20148_();
            }

            // 根据导弹类型创建实体
            Entity missile = null;

            // Only AAF and AARD build a missile. Any other MissileType leaves missile null, so
            // nothing launches, but the caller still starts the 60-second cooldown.
            switch (missileType) {
                // AAF passes null where the AARD branch passes a target UUID, so an AAF missile
                // never gets a target; the rider is always passed as actualOwner.
                case AAF:
                    // 标准航空火箭导弹
                    missile = new AAFFEndRodMissileEntity(
                            HCREndArmaments.AAFF_END_ROD_MISSILE.get(),
                            spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                            null, // 不使用原版 owner 参数
                            actualOwner,          // 使用自定义参数存储真实拥有者
                            this.m_9236_()
                    );
                    break;

                case AARD:
                    // 自动防空雷达导弹（搜索型）
                    missile = new AARDAAEndRodMissileEntity(
                            HCREndArmaments.AARDAA_END_ROD_MISSILE.get(),
                            spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                            targetUUID,           // 目标UUID
                            actualOwner,          // 真实拥有者
                            this.m_9236_()
                    );
                    break;
            }

            // 设置导弹的初始速度
            if (missile != null) {
                // Scaling the unit direction by 3.0 makes the speed exactly 3 per tick at any
                // angle.
                float missileSpeed = 3.0f;
                Vec3 missileVelocity = direction.m_82490_(missileSpeed);
                missile.m_20256_(missileVelocity);

                // 设置导弹的初始朝向 - 与炮台和玩家看向的方向一致
                missile.m_146922_(playerYaw);
                // The facing uses the raw rider pitch, negated, while the velocity used the
                // clamped pitch. m_7340_ already forces the rider's pitch into the same [-75, 5]
                // range, so the two normally agree.
                missile.m_146926_(-playerPitch); // 导弹的俯仰角
                missile.f_19859_ = missile.m_146908_();
                missile.f_19860_ = missile.m_146909_();

                // 发射粒子效果和音效
                this.m_9236_().m_7967_(missile);
                for (int i = 0; i < 10; i++) {
                    double xOffset = (Math.random() - 0.5) * 0.5;
                    double yOffset = (Math.random() - 0.5) * 0.5;
                    double zOffset = (Math.random() - 0.5) * 0.5;
                    this.m_9236_().m_7106_(
                            ParticleTypes.f_123762_,
                            spawnPos.f_82479_ + xOffset, spawnPos.f_82480_ + yOffset, spawnPos.f_82481_ + zOffset,
                            xOffset * 0.5, yOffset * 0.5, zOffset * 0.5
                    );
                    this.m_9236_().m_7106_(
                            ParticleTypes.f_123744_,
                            spawnPos.f_82479_ + xOffset, spawnPos.f_82480_ + yOffset, spawnPos.f_82481_ + zOffset,
                            xOffset * 0.2, yOffset * 0.2, zOffset * 0.2
                    );
                }
                // The sound plays at the turret's own position with volume 2.0 and pitch 0.8.
                this.m_9236_().m_6263_(
                        null,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11932_,
                        SoundSource.HOSTILE,
                        2.0f, 0.8f
                );

                // 发射后重置目标锁定
                isTargetLocked = false;
                targetedEntity = null;
                this.f_19804_.m_135381_(DATA_TARGET_ENTITY, Optional.empty());
                this.f_19804_.m_135381_(DATA_IS_TARGET_LOCKED, false);
            }
        }
    }

    /**
     * Because m_20160_ is overridden to return true, the first branch always runs. A sneaking
     * player goes to super, an empty seat gets the player mounted through player.m_20329_(this)
     * with SUCCESS, and an occupied seat also falls through to super.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.m_20160_()) {
            if (player.m_6144_()) {
                return super.m_6071_(player, hand);
            }
            if (this.m_20197_().isEmpty()) {
                player.m_20329_(this);
                return InteractionResult.SUCCESS;
            }
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /**
     * Reads the synced flag, so callers see the lock as it stands in the entity data.
     */
    public boolean isTargetLocked() {
        return this.f_19804_.m_135370_(DATA_IS_TARGET_LOCKED);
    }

    /**
     * Empty whenever nothing is locked.
     */
    public Optional<UUID> getTargetUUID() {
        return this.f_19804_.m_135370_(DATA_TARGET_ENTITY);
    }

    // 查找玩家视线方向上的目标
    private Entity findEntityAlongSight(Player player) {
        // Casts a 400-block segment from the rider's eye along m_20154_, gathers every entity in
        // the segment's bounding box grown by 2, then drops the turret and the rider, filters by
        // size, closeness to the ray and line of sight, and returns the best-ranked entity or
        // null.
        Vec3 eyePosition = player.m_146892_();
        Vec3 lookDirection = player.m_20154_();
        Vec3 endPosition = eyePosition.m_82549_(lookDirection.m_82490_(TARGET_CHECK_RANGE));

        // 创建更大的搜索区域
        double searchRadius = 2.0;
        // The box spans the whole segment, so a diagonal look gives a box up to about 400 blocks
        // on a side, and all entities in it are fetched before filtering.
        AABB searchArea = new AABB(
                Math.min(eyePosition.f_82479_, endPosition.f_82479_) - searchRadius,
                Math.min(eyePosition.f_82480_, endPosition.f_82480_) - searchRadius,
                Math.min(eyePosition.f_82481_, endPosition.f_82481_) - searchRadius,
                Math.max(eyePosition.f_82479_, endPosition.f_82479_) + searchRadius,
                Math.max(eyePosition.f_82480_, endPosition.f_82480_) + searchRadius,
                Math.max(eyePosition.f_82481_, endPosition.f_82481_) + searchRadius
        );

        // 获取所有在搜索区域内的实体
        List<Entity> candidates = this.m_9236_().m_45933_(player, searchArea);

        // 过滤掉炮台自身和玩家自身
        candidates.removeIf(e -> e.equals(this) || e.equals(player));

        if (candidates.isEmpty()) {
            return null;
        }

        // 优化实体过滤
        List<Entity> validEntities = new ArrayList<>();
        for (Entity entity : candidates) {
            // 快速体积检查
            AABB bb = entity.m_20191_();
            // Boxes under 0.3 cubic blocks are skipped unless they are Players; for example, 0.5 ×
            // 0.5 × 0.5 = 0.125 is dropped and 0.6 × 1.8 × 0.6 ≈ 0.65 is kept.
            double volume = bb.m_82362_() * bb.m_82376_() * bb.m_82385_();
            if (volume < 0.3 && !(entity instanceof Player)) {
                continue;
            }
            // Only entities within searchRadius (2 blocks) of the look ray are under the crosshair.
            if (distanceToLine(eyePosition, endPosition, bb) > searchRadius) {
                continue;
            }

            // 使用简化的视线检查
            boolean isVisible = true;
            // Players are tested against OUTLINE block shapes and count as visible within 3 blocks
            // whatever the ray hits; other entities use COLLIDER shapes with no distance
            // exception. Both rays end at the candidate's m_146892_ point.
            if (entity instanceof Player) {
                ClipContext clipContext = new ClipContext(
                        eyePosition,
                        entity.m_146892_(),
                        ClipContext.Block.OUTLINE,
                        ClipContext.Fluid.NONE,
                        player
                );
                HitResult hitResult = this.m_9236_().m_45547_(clipContext);
                isVisible = hitResult.m_6662_() == HitResult.Type.MISS ||
                        hitResult.m_6662_() == HitResult.Type.ENTITY ||
                        eyePosition.m_82554_(entity.m_146892_()) < 3.0;
            } else {
                ClipContext clipContext = new ClipContext(
                        eyePosition,
                        entity.m_146892_(),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player
                );
                HitResult hitResult = this.m_9236_().m_45547_(clipContext);
                isVisible = hitResult.m_6662_() == HitResult.Type.MISS ||
                        hitResult.m_6662_() == HitResult.Type.ENTITY;
            }

            if (isVisible) {
                validEntities.add(entity);
            }
        }

        if (validEntities.isEmpty()) {
            return null;
        }

        // 对目标进行排序，优先考虑视角准星最近的
        validEntities.sort(Comparator.comparingDouble(e -> {
            // Lower scores win: 0.6 × angle/π + 0.4 × min(distance/400, 1). For example, an entity
            // 5° off at 100 blocks scores about 0.017 + 0.1 = 0.117, which beats one 1° off at 300
            // blocks at about 0.003 + 0.3 = 0.303.
            Vec3 entityCenter = e.m_146892_();
            Vec3 toEntity = entityCenter.m_82546_(eyePosition).m_82541_();
            // 计算与视线方向的夹角
            double angle = Math.acos(Math.max(-1, Math.min(1, lookDirection.m_82526_(toEntity))));
            // 计算距离
            double distance = eyePosition.m_82554_(entityCenter);
            // 权重：角度60%，距离40%
            double angleWeight = angle / Math.PI; // 归一化到0-1
            double distanceWeight = Math.min(distance / TARGET_CHECK_RANGE, 1.0);
            return angleWeight * 0.6 + distanceWeight * 0.4;
        }));

        // Picks the lowest score; ties keep list order because ArrayList.sort is stable.
        return validEntities.get(0);
    }

    /**
     * 计算射线到AABB的距离
     */
    private double distanceToLine(Vec3 start, Vec3 end, AABB box) {
        // Returns the smallest distance from the segment to any of the box's eight corners, not to
        // the box's faces. A segment passing through the middle of a large box therefore measures
        // to the nearest corner, which can exceed the 2-block limit.
        Vec3 direction = end.m_82546_(start);
        double lengthSqr = direction.m_82556_();

        // A zero-length segment falls back to the point-to-box distance.
        if (lengthSqr == 0) {
            return distanceToAABB(start, box);
        }

        // 计算AABB的8个顶点
        Vec3[] vertices = new Vec3[8];
        vertices[0] = new Vec3(box.f_82288_, box.f_82289_, box.f_82290_);
        vertices[1] = new Vec3(box.f_82288_, box.f_82289_, box.f_82293_);
        vertices[2] = new Vec3(box.f_82288_, box.f_82292_, box.f_82290_);
        vertices[3] = new Vec3(box.f_82288_, box.f_82292_, box.f_82293_);
        vertices[4] = new Vec3(box.f_82291_, box.f_82289_, box.f_82290_);
        vertices[5] = new Vec3(box.f_82291_, box.f_82289_, box.f_82293_);
        vertices[6] = new Vec3(box.f_82291_, box.f_82292_, box.f_82290_);
        vertices[7] = new Vec3(box.f_82291_, box.f_82292_, box.f_82293_);

        // 找到离线段最近的顶点
        double minDistance = Double.MAX_VALUE;
        for (Vec3 vertex : vertices) {
            double distance = distanceToLineSegment(start, end, vertex);
            if (distance < minDistance) {
                minDistance = distance;
            }
        }

        return minDistance;
    }

    /**
     * 计算点到线段的距离
     */
    private double distanceToLineSegment(Vec3 start, Vec3 end, Vec3 point) {
        Vec3 direction = end.m_82546_(start);
        double lengthSqr = direction.m_82556_();

        if (lengthSqr == 0) {
            return start.m_82554_(point);
        }

        // t is the projection parameter clamped to [0, 1]. For example, start (0,0,0), end
        // (10,0,0) and point (12,3,0) give a raw t of 1.2, clamped to 1, so the projection is
        // (10,0,0) and the distance is √13 ≈ 3.61.
        double t = Math.max(0, Math.min(1, point.m_82546_(start).m_82526_(direction) / lengthSqr));
        Vec3 projection = start.m_82549_(direction.m_82490_(t));
        return point.m_82554_(projection);
    }

    /**
     * 计算点到AABB的距离
     */
    private double distanceToAABB(Vec3 point, AABB box) {
        // Clamps each coordinate into the box, so a point inside the box gives 0.
        double closestX = Math.max(box.f_82288_, Math.min(box.f_82291_, point.f_82479_));
        double closestY = Math.max(box.f_82289_, Math.min(box.f_82292_, point.f_82480_));
        double closestZ = Math.max(box.f_82290_, Math.min(box.f_82293_, point.f_82481_));
        return point.m_82554_(new Vec3(closestX, closestY, closestZ));
    }

    /**
     * 炮台平滑跟随骑乘玩家的视角
     */
    @Override
    public void m_7340_(Entity passenger) {
        // Acts only when the passenger is a Player and the first entry of m_20197_. It forces the
        // rider's own pitch into [-75, 5], then moves the turret 10% of the difference returned by
        // Mth.m_14177_ on each call; for example, current yaw 0 and target 40 give 4.
        if (passenger instanceof Player player && this.m_20197_().get(0) == player) {
            float targetYaw = player.m_6080_();
            float targetPitch = player.m_146909_();

            // 限制玩家俯仰角
            float clampedPlayerPitch = Math.max(-75.0f, Math.min(5.0f, targetPitch));
            if (targetPitch != clampedPlayerPitch) {
                player.m_146926_(clampedPlayerPitch);
                targetPitch = clampedPlayerPitch;
            }

            float currentYaw = this.m_146908_();
            float currentPitch = this.m_146909_();
            float yawDiff = Mth.m_14177_(targetYaw - currentYaw);
            float pitchDiff = Mth.m_14177_(targetPitch - currentPitch);

            // 每次只转动差值的10%
            float smoothYawDiff = yawDiff * 0.1f;
            float smoothPitchDiff = pitchDiff * 0.1f;
            float newYaw = currentYaw + smoothYawDiff;
            float newPitch = currentPitch + smoothPitchDiff;
            // The turret's pitch is clamped to [-75, 15], which is wider than the rider's [-75,
            // 5].
            float clampedPitch = Math.max(-75.0f, Math.min(15.0f, newPitch));

            // The same newYaw also goes to m_5618_ and m_5616_, and the two setter overrides write
            // the synced values.
            this.m_146922_(newYaw);
            this.m_146926_(clampedPitch);
            this.m_5618_(newYaw);
            this.m_5616_(newYaw);
        }
    }

    /**
     * 查找检测范围内最近的导弹弹药架
     */
    private MissileAmmoRackBlockEntity findNearestAmmoRack() {
        // Walks every block offset within a 16-block sphere around m_20183_, pruning on x² + y²
        // before the inner loop; for example, y = ±16 leaves only x = 0 and z = 0. Racks are
        // ranked by m_20275_ to each block centre.
        BlockPos currentPos = this.m_20183_();
        MissileAmmoRackBlockEntity nearestAmmoRack = null;
        double nearestDistance = Double.MAX_VALUE;
        int range = AMMO_RACK_RANGE;

        // 只检查球形范围内的方块
        for (int x = -range; x <= range; x++) {
            int blockX = currentPos.m_123341_() + x;
            double xDistSqr = (double) x * x;
            if (xDistSqr > range * range) {
                continue;
            }
            for (int y = -range; y <= range; y++) {
                int blockY = currentPos.m_123342_() + y;
                double yDistSqr = (double) y * y;
                if (xDistSqr + yDistSqr > range * range) {
                    continue;
                }
                for (int z = -range; z <= range; z++) {
                    int blockZ = currentPos.m_123343_() + z;
                    double zDistSqr = (double) z * z;
                    double totalDistSqr = xDistSqr + yDistSqr + zDistSqr;
                    if (totalDistSqr > range * range) {
                        continue;
                    }
                    BlockPos checkPos = new BlockPos(blockX, blockY, blockZ);
                    BlockEntity blockEntity = this.m_9236_().m_7702_(checkPos);
                    if (blockEntity instanceof MissileAmmoRackBlockEntity ammoRack) {
                        double distanceToTurret = this.m_20275_(blockX + 0.5, blockY + 0.5, blockZ + 0.5);
                        if (distanceToTurret < nearestDistance) {
                            nearestDistance = distanceToTurret;
                            nearestAmmoRack = ammoRack;
                            // 已经足够近，直接返回
                            if (nearestDistance < 1.0) {
                                return nearestAmmoRack;
                            }
                        }
                    }
                }
            }
        }
        return nearestAmmoRack;
    }

    /**
     * 处理目标锁定和信息收集
     */
    public void handleTargetLock(Player player) {
        // Acts only for a ServerPlayer and only once 500 ms have passed since the last message. An
        // AAF rack as the nearest rack refuses the lock; with no rack at all, targeting still goes
        // ahead.
        if (player instanceof ServerPlayer serverPlayer) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastMessageTime < MESSAGE_COOLDOWN) {
                return; // 消息冷却中
            }

            // 检查是否使用AAF导弹
            MissileAmmoRackBlockEntity ammoRack = findNearestAmmoRack();
            if (ammoRack != null) {
                MissileType missileType = ammoRack.getCurrentMissileType();
                if (missileType == MissileType.AAF) {
                    lastMessageTime = currentTime; // 更新消息时间
                    serverPlayer.m_213846_(
                            Component.m_237115_("entity.hcr_endarmaments.aaff_missile_turret.aaf_no_lock")
                    );
                    return;
                }
            }

            // 查找视线中的实体
            Entity newTarget = findEntityAlongSight(player);

            // 只有目标变化时才更新
            if (newTarget != targetedEntity) {
                // A different sighted entity restarts both steps, so looking away between calls
                // makes the next call show info again instead of locking.
                targetedEntity = newTarget;
                isTargetInfoDisplayed = false;
                isTargetLocked = false;
            }

            // With nothing in sight, the lock is dropped only in the private fields; the synced
            // values keep whatever they held.
            if (targetedEntity == null) {
                lastMessageTime = currentTime; // 更新消息时间
                serverPlayer.m_213846_(
                        Component.m_237115_("entity.hcr_endarmaments.aaff_missile_turret.no_target")
                );
                isTargetLocked = false;
                isTargetInfoDisplayed = false;
                return;
            }

            // The flag is set right after displayTargetInfo, so the next call that sees the same
            // entity locks it.
            if (!isTargetInfoDisplayed) {
                // 首次对准目标，显示信息
                displayTargetInfo(serverPlayer, targetedEntity);
                isTargetInfoDisplayed = true;
            } else {
                // 再次交互，锁定目标
                lockTarget(serverPlayer, targetedEntity);
            }
        }
    }

    // 添加消息冷却机制
    private long lastMessageTime = 0;
    /**
     * Shared by the tick's no-ammo message, handleTargetLock, displayTargetInfo and lockTarget. It
     * is measured in wall-clock milliseconds from System.currentTimeMillis, not in game ticks.
     */
    private static final long MESSAGE_COOLDOWN = 500; // 0.5秒

    private void displayTargetInfo(ServerPlayer player, Entity target) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastMessageTime < MESSAGE_COOLDOWN) {
            return; // 消息冷却中
        }
        lastMessageTime = currentTime; // 更新消息时间

        // Builds one chat line from the target's name, its first passenger's name if any, the
        // distance to one decimal (for example, 123.456 becomes "123.5") and the lock state, then
        // sends the lock hint as a second message.
        Component entityName = target.m_7755_();
        double distance = this.m_20270_(target);

        // 直接使用一个组件，而不是多条消息
        MutableComponent combinedInfo = Component.m_237119_().m_6881_();

        // 添加实体名称
        combinedInfo.m_7220_(
                Component.m_237110_("entity.hcr_endarmaments.aaff_missile_turret.target_info", entityName)
        );

        // 添加乘客信息（如果有）
        if (!target.m_20197_().isEmpty()) {
            Component riderName = target.m_20197_().get(0).m_7755_();
            combinedInfo.m_7220_(Component.m_237113_(" | "))
                    .m_7220_(Component.m_237110_("entity.hcr_endarmaments.aaff_missile_turret.rider_info", riderName));
        }

        // 添加距离信息
        combinedInfo.m_7220_(Component.m_237113_(" | "))
                .m_7220_(Component.m_237110_("entity.hcr_endarmaments.aaff_missile_turret.distance_info",
                        String.format("%.1f", distance)));

        // 添加锁定状态
        combinedInfo.m_7220_(Component.m_237113_(" | "))
                .m_7220_(Component.m_237110_(
                        "entity.hcr_endarmaments.aaff_missile_turret.is_locked_info",
                        Component.m_237115_(isTargetLocked ?
                                "entity.hcr_endarmaments.aaff_missile_turret.locked" :
                                "entity.hcr_endarmaments.aaff_missile_turret.unlocked")
                ));

        player.m_213846_(combinedInfo);

        // 添加提示信息
        player.m_213846_(
                Component.m_237115_("entity.hcr_endarmaments.aaff_missile_turret.lock_hint")
        );
    }

    /**
     * Skips the cooldown check but sets lastMessageTime, so the next throttled message waits 500
     * ms.
     */
    private void lockTarget(ServerPlayer player, Entity target) {
        isTargetLocked = true;
        targetedEntity = target;
        // The synced UUID and flag mirror the private fields; fireMissile reads only the private
        // ones.
        this.f_19804_.m_135381_(DATA_TARGET_ENTITY, Optional.ofNullable(target.m_20148_()));
        this.f_19804_.m_135381_(DATA_IS_TARGET_LOCKED, true);

        // 更新消息时间
        lastMessageTime = System.currentTimeMillis();

        player.m_213846_(
                Component.m_237110_("entity.hcr_endarmaments.aaff_missile_turret.target_locked", target.m_7755_())
        );
    }

    @Override
    public double m_6048_() {
        return 0.0;
    }

    /**
     * Always returns true, which makes m_6071_ always enter its mounting branch.
     */
    @Override
    public boolean m_20160_() {
        return true;
    }

    @Override
    public float m_6143_() {
        return 1.0f;
    }

    /**
     * Saves yaw, pitch and the remaining fire cooldown. Lock state, mount counters and the ammo
     * check are not saved, so after loading they start from their initial values.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("Yaw", this.m_146908_());
        compound.m_128350_("Pitch", this.m_146909_());
        compound.m_128405_("FireCooldown", this.fireCooldown);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        // Rotations are restored through the overriding setters, so the synced yaw and pitch are
        // restored with them.
        super.m_7378_(compound);
        this.m_146922_(compound.m_128457_("Yaw"));
        this.m_146926_(compound.m_128457_("Pitch"));
        this.fireCooldown = compound.m_128451_("FireCooldown");
    }

    // ========== 重写setYRot方法，确保同步到数据管理器 ==========
    @Override
    public void m_146922_(float yaw) {
        // 更新数据管理器
        this.f_19804_.m_135381_(DATA_YAW, yaw);
        // Writing the synced value before super leaves both holding the same yaw. The constructor,
        // m_7340_ and loading all pass through here.
        super.m_146922_(yaw);
    }

    @Override
    public void m_146926_(float pitch) {
        // 更新数据管理器
        this.f_19804_.m_135381_(DATA_PITCH, pitch);
        super.m_146926_(pitch);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
        // 空实现，防止炮台被击退
    }
}
