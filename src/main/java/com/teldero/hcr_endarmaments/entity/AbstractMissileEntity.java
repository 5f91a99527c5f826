/*
 * Guided explosive projectile base class. On each update it resolves its target and launcher from
 * stored UUIDs, adopts the result of a finished target scan, may be lured to a nearby flare, ramps
 * its speed, turns toward its aim point within a turn limit, moves, and then checks for block and
 * entity hits. Subclasses supply the speeds, ramp length, scanning, trail particles, boost
 * support, explosion strength, block breaking and damage. Target, launcher, speed and boost state
 * live in synched data slots and are written to and read from a compound tag. ticksExisted and
 * previousDirection are not saved, so a loaded missile restarts its lifetime count, speed ramp and
 * turn memory from zero. In this class every way a flight ends goes through explode, which also
 * removes the entity.
 */
package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.util.AsyncTaskManager;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Future;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMissileEntity extends Entity {

    /**
     * Counted in calls of the update method: once ticksExisted passes 600 the missile explodes,
     * which happens on the 601st update.
     */
    protected static final int MAX_LIFETIME = 600;
    /**
     * This is the default stored in DATA_SPEED at construction; updateSpeed overwrites it on every
     * update, so it only lasts until the first update runs.
     */
    protected static final float INITIAL_SPEED = 0.4f;
    /**
     * updateTargetEntity passes this doubled (200) to m_82400_ to build the box for its fallback
     * UUID search.
     */
    protected static final double TARGET_SCAN_RANGE = 100.0;
    /**
     * A new scan may start only when ticksExisted is a multiple of 20, no target is set and no
     * scan is pending.
     */
    protected static final int SCAN_INTERVAL = 20;
    /**
     * The flare lure is only rolled when the reference player's distance from the missile is above
     * this value.
     */
    protected static final double MIN_DISTANCE_TO_ATTRACT = 3.0;
    /**
     * Each flare check that reaches the roll has a one in four chance to lock onto the nearest
     * flare.
     */
    protected static final double ATTRACTION_CHANCE = 0.25;
    protected static final double FLARE_DETECTION_RANGE = 20.0;

    /**
     * Once set, this flare takes priority over the target in calculateMovementDirection and stops
     * further flare checks; nothing in this class resets it.
     */
    protected FlareEntity targetedFlare;
    /**
     * Shared by every missile instance for the lure roll.
     */
    protected static final Random random = new Random();
    /**
     * With the cooldown logic in the update, flare checks run on the first update and then on
     * every ninth one while no flare is targeted: the cooldown is set to 8 and counted down once
     * on each update in between.
     */
    protected static final int FLARE_CHECK_INTERVAL = 8;
    protected int flareCheckCooldown = 0;

    /**
     * The target UUID is the lasting reference; updateTargetEntity re-resolves targetEntity from
     * it on every update.
     */
    protected static final EntityDataAccessor<Optional<UUID>> DATA_TARGET =
            SynchedEntityData.m_135353_(AbstractMissileEntity.class, EntityDataSerializers.f_135041_);
    /**
     * The launcher UUID; launcherEntity is only looked up from it while that field is still null.
     */
    protected static final EntityDataAccessor<Optional<UUID>> DATA_LAUNCHER =
            SynchedEntityData.m_135353_(AbstractMissileEntity.class, EntityDataSerializers.f_135041_);
    protected static final EntityDataAccessor<Float> DATA_SPEED =
            SynchedEntityData.m_135353_(AbstractMissileEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Cleared together with DATA_TARGET when the stored UUID can no longer be resolved.
     */
    protected Entity targetEntity;
    protected Entity launcherEntity;
    /**
     * Incremented at the start of each update before anything reads it, so the first update sees
     * 1; this counter is not saved.
     */
    protected int ticksExisted = 0;
    /**
     * The ramp fraction set by updateSpeed stops changing once the ramp ends; a value loaded from
     * the tag is overwritten by the next ramp step.
     */
    protected float accelerationProgress = 0;
    /**
     * Last heading recorded by updateRotation; its starting value makes limitTurnRate skip the
     * turn limit on the first update.
     */
    protected Vec3 previousDirection = Vec3.f_82478_;
    /**
     * Pending result of a target scan; the update adopts it only once it is done, and clears it
     * afterwards whether get returned or threw.
     */
    protected Future<Entity> scanTaskResult;

    /**
     * Applied only to the movement vector, so DATA_SPEED itself is never raised; a stored speed of
     * 2.0 moves 3.0 per update while boosted.
     */
    protected static final float BOOST_SPEED_MULTIPLIER = 1.5f;
    protected static final int BOOST_DURATION = 80;
    /**
     * checkBoostTrigger starts a boost when the m_20270_ value to the target is below this.
     */
    protected static final double BOOST_TRIGGER_DISTANCE = 3.0;
    /**
     * These two slots are registered only when hasBoost() is true, and every read or write of them
     * in this class sits behind a hasBoost() check.
     */
    protected static final EntityDataAccessor<Boolean> DATA_BOOST_ACTIVE =
            SynchedEntityData.m_135353_(AbstractMissileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Integer> DATA_BOOST_TICKS =
            SynchedEntityData.m_135353_(AbstractMissileEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Per-subclass tuning: the endpoints and length of the speed ramp, target scanning, trail
     * particles, and whether boost is used.
     */
    protected abstract float getBaseSpeed();
    protected abstract float getMaxSpeed();
    protected abstract float getAccelerationDuration();
    protected abstract void scanForTargets();
    protected abstract void generateTrailParticles();
    protected abstract boolean hasBoost();

    /**
     * Every other constructor chains here, so these defaults are in place before position, target
     * and launcher are applied.
     */
    public AbstractMissileEntity(EntityType<? extends AbstractMissileEntity> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
        this.setSpeed(INITIAL_SPEED);
        if (hasBoost()) {
            this.setBoostActive(false);
            this.setBoostTicks(0);
        }
    }

    public AbstractMissileEntity(EntityType<? extends AbstractMissileEntity> entityType, double x, double y, double z, Level level) {
        this(entityType, level);
        this.m_6034_(x, y, z);
    }

    /**
     * Stores both the UUIDs and the live references. A null targetUUID leaves DATA_TARGET empty,
     * so the missile starts out scanning.
     */
    public AbstractMissileEntity(EntityType<? extends AbstractMissileEntity> entityType, double x, double y, double z, UUID targetUUID, Entity launcher, Level level) {
        this(entityType, x, y, z, level);
        this.setTargetUUID(targetUUID);
        this.setLauncher(launcher);
    }

    /**
     * Registers the data slots with their defaults, adding the boost pair only when hasBoost() is
     * true, which matches the guards used everywhere else.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_TARGET, Optional.empty());
        this.f_19804_.m_135372_(DATA_LAUNCHER, Optional.empty());
        this.f_19804_.m_135372_(DATA_SPEED, INITIAL_SPEED);
        if (hasBoost()) {
            this.f_19804_.m_135372_(DATA_BOOST_ACTIVE, false);
            this.f_19804_.m_135372_(DATA_BOOST_TICKS, 0);
        }
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // The UUIDs are restored only when their key is present; otherwise the slot keeps its
        // empty default.
        if (compound.m_128403_("Target")) {
            this.setTargetUUID(compound.m_128342_("Target"));
        }
        if (compound.m_128403_("Launcher")) {
            this.setLauncherUUID(compound.m_128342_("Launcher"));
        }
        // Speed and the ramp fraction are recomputed by updateSpeed on the next update, because
        // ticksExisted is not restored and the ramp starts over.
        this.setSpeed(compound.m_128457_("Speed"));
        this.accelerationProgress = compound.m_128457_("AccelerationProgress");
        if (hasBoost()) {
            this.setBoostActive(compound.m_128471_("BoostActive"));
            this.setBoostTicks(compound.m_128451_("BoostTicks"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // UUIDs are written only when present, which matches the presence check on load.
        this.getTargetUUID().ifPresent(uuid -> compound.m_128362_("Target", uuid));
        this.getLauncherUUID().ifPresent(uuid -> compound.m_128362_("Launcher", uuid));
        compound.m_128350_("Speed", this.getSpeed());
        compound.m_128350_("AccelerationProgress", this.accelerationProgress);
        if (hasBoost()) {
            compound.m_128379_("BoostActive", this.isBoostActive());
            compound.m_128405_("BoostTicks", this.getBoostTicks());
        }
    }

    @Override
    public void m_8119_() {
        // The order of the steps matters. References are refreshed first so that scanning, luring
        // and boost see the current target. Speed is ramped before the direction and motion use
        // it. Hit checks run after m_6478_ has been given this update's motion.
        super.m_8119_();
        ticksExisted++;

        updateTargetEntity();
        updateLauncherEntity();

        // A finished scan only sets the target if none was resolved in the meantime. Any exception
        // is dropped, and the future is cleared either way, which frees the slot for a new scan.
        if (scanTaskResult != null && scanTaskResult.isDone()) {
            try {
                Entity foundTarget = scanTaskResult.get();
                if (foundTarget != null && this.targetEntity == null) {
                    this.setTarget(foundTarget);
                }
            } catch (Exception e) {
            } finally {
                scanTaskResult = null;
            }
        }

        // A pending scan blocks new ones, and scans start only on every SCAN_INTERVAL-th update
        // while there is no target.
        if (targetEntity == null && scanTaskResult == null && ticksExisted % SCAN_INTERVAL == 0) {
            scanForTargets();
        }

        // While a flare is targeted the else branch keeps counting below zero, which has no effect
        // because checks only run when there is no lured flare.
        if (targetedFlare == null && flareCheckCooldown <= 0) {
            checkForFlaresAndCollisions();
            flareCheckCooldown = FLARE_CHECK_INTERVAL;
        } else {
            flareCheckCooldown--;
        }

        // Once lured, the missile tests for flare contact on every update rather than every ninth.
        if (targetedFlare != null) {
            checkFlareCollisions();
        }
        // Stops here if the flare checks have already called explode and removed the missile.
        if (this.m_213877_()) return;

        updateSpeed();

        if (hasBoost()) {
            checkBoostTrigger();
            updateBoost();
        }

        Vec3 movementDirection = calculateMovementDirection();
        // calculateMovementDirection can explode on contact with the target and return a zero
        // vector; this check ends the update in that case.
        if (this.m_213877_()) return;

        float finalSpeed = getSpeed();
        if (hasBoost() && isBoostActive()) {
            finalSpeed *= BOOST_SPEED_MULTIPLIER;
        }

        Vec3 newDeltaMovement = movementDirection.m_82490_(finalSpeed);
        this.m_20256_(newDeltaMovement);
        this.m_6478_(MoverType.SELF, newDeltaMovement);

        // Records the heading that the next turn limit is measured from.
        updateRotation(newDeltaMovement);

        // Stall rule after a 40-update grace period: the per-update length times 36 is treated as
        // km/h, so a length below about 0.556 (20 / 36) explodes the missile.
        if (ticksExisted > 40) {
            double currentSpeedBPT = this.m_20184_().m_82553_();
            double currentSpeedKMH = currentSpeedBPT * 36.0;
            if (currentSpeedKMH < 20.0) {
                explode();
                return;
            }
        }

        generateTrailParticles();
        checkCollision();

        // The lifetime cap is checked last, so a hit or a stall on the same update happens first.
        if (ticksExisted > MAX_LIFETIME) {
            explode();
            return;
        }
    }

    /**
     * Update the target entity from the cache or directly from the world
     */
    protected void updateTargetEntity() {
        Optional<UUID> targetUUID = getTargetUUID();
        // Without a stored UUID nothing changes here.
        if (targetUUID.isPresent()) {
            // The cache is tried first; a miss or a removed entity falls back to checking every
            // entity in a box grown by 200 and matching UUIDs.
            Entity entity = AsyncTaskManager.getEntityFromCache(targetUUID.get());
            if (entity == null || entity.m_213877_()) {
                AABB searchArea = this.m_20191_().m_82400_(TARGET_SCAN_RANGE * 2);
                for (Entity e : m_9236_().m_45933_(this, searchArea)) {
                    if (e.m_20148_().equals(targetUUID.get())) {
                        entity = e;
                        break;
                    }
                }
            }
            // An unresolvable target clears both the reference and the UUID, which lets the update
            // start scanning again.
            if (entity != null && !entity.m_213877_()) {
                targetEntity = entity;
            } else {
                targetEntity = null;
                setTargetUUID(null);
            }
        }
    }

    /**
     * Update the launcher entity reference
     */
    protected void updateLauncherEntity() {
        Optional<UUID> launcherUuidOpt = getLauncherUUID();
        // Lookups run only until a launcher is found; after that the reference is kept even if
        // that entity is later removed.
        if (launcherUuidOpt.isPresent() && launcherEntity == null) {
            UUID launcherUuid = launcherUuidOpt.get();
            Entity entity = AsyncTaskManager.getEntityFromCache(launcherUuid);
            if (entity != null && !entity.m_213877_()) {
                launcherEntity = entity;
                return;
            }
            // Players are tried by UUID across the whole level before the local box is searched; a
            // match also refreshes the cache around the missile.
            Player player = m_9236_().m_46003_(launcherUuid);
            if (player != null) {
                launcherEntity = player;
                AsyncTaskManager.updateEntityCache(m_9236_(), m_20191_().m_82400_(50.0));
                return;
            }
            // Last resort is any entity with the UUID within 50; if none is found, the whole
            // lookup repeats on the next update.
            AABB searchArea = this.m_20191_().m_82400_(50.0);
            launcherEntity = m_9236_().m_6443_(Entity.class, searchArea,
                            e -> e.m_20148_().equals(launcherUuid))
                    .stream()
                    .findFirst()
                    .orElse(null);
            if (launcherEntity != null) {
                AsyncTaskManager.updateEntityCache(m_9236_(), searchArea);
            }
        }
    }

    protected void checkForFlaresAndCollisions() {
        // Looks for flares within 20. Touching one, meaning its box meets the missile box grown by
        // 0.5, explodes the missile; otherwise the lure may be rolled.
        List<FlareEntity> nearbyFlares = m_9236_().m_45976_(
                FlareEntity.class,
                m_20191_().m_82400_(FLARE_DETECTION_RANGE)
        );

        if (!nearbyFlares.isEmpty()) {
            for (FlareEntity flare : nearbyFlares) {
                if (m_20191_().m_82400_(0.5).m_82381_(flare.m_20191_())) {
                    explode();
                    return;
                }
            }

            // The roll needs a reference player: a Player in the target's m_20197_ list is
            // preferred, otherwise the nearest non-launcher player within 50. Example: with that
            // player 10 away the roll happens; at 2 it is skipped, since 2 is not above
            // MIN_DISTANCE_TO_ATTRACT.
            if (targetedFlare == null) {
                double distanceToPlayer = Double.MAX_VALUE;
                boolean hasValidPlayer = false;
                if (targetEntity != null && !targetEntity.m_213877_()) {
                    for (Entity passenger : targetEntity.m_20197_()) {
                        if (passenger instanceof Player player) {
                            distanceToPlayer = m_20270_(player);
                            hasValidPlayer = true;
                            break;
                        }
                    }
                }
                if (!hasValidPlayer) {
                    Player nearestPlayer = findNearestPlayer();
                    if (nearestPlayer != null) {
                        distanceToPlayer = m_20270_(nearestPlayer);
                        hasValidPlayer = true;
                    }
                }
                // On success the nearest flare within 20 of the missile becomes the lure, no
                // matter which player was measured.
                if (hasValidPlayer && distanceToPlayer > MIN_DISTANCE_TO_ATTRACT && random.nextDouble() < ATTRACTION_CHANCE) {
                    targetedFlare = findNearestFlare(nearbyFlares);
                }
            }
        }
    }

    protected void checkForFlares() {
        // Delegates with no extra logic.
        checkForFlaresAndCollisions();
    }

    /**
     * Find the nearest player within range as a fallback
     */
    protected Player findNearestPlayer() {
        // Walks every player in the level, skips the launcher, and keeps the closest one whose
        // position lies in a box grown by 50; returns null when none qualify.
        Player nearestPlayer = null;
        double nearestDistance = Double.MAX_VALUE;
        AABB searchArea = this.m_20191_().m_82400_(50.0);
        for (Player player : m_9236_().m_6907_()) {
            if (launcherEntity != null && player.equals(launcherEntity)) {
                continue;
            }
            if (searchArea.m_82390_(player.m_20182_())) {
                double distance = m_20270_(player);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestPlayer = player;
                }
            }
        }
        return nearestPlayer;
    }

    protected FlareEntity findNearestFlare(List<FlareEntity> flares) {
        // Requires a non-empty list, because flares.get(0) throws on an empty one; the only caller
        // checks this first. On ties the earlier flare is kept, since only a strictly smaller
        // m_20280_ value replaces it.
        FlareEntity nearestFlare = flares.get(0);
        double nearestDistance = this.m_20280_(nearestFlare);
        for (FlareEntity flare : flares) {
            double distance = this.m_20280_(flare);
            if (distance < nearestDistance) {
                nearestFlare = flare;
                nearestDistance = distance;
            }
        }
        return nearestFlare;
    }

    /**
     * Update the speed based on the acceleration progress
     */
    protected void updateSpeed() {
        // Linear ramp from base speed to max speed. Example: duration 40, base 0.5, max 2.0; at
        // ticksExisted 10 progress is 0.25 and speed is 0.5 + 1.5 × 0.25 = 0.875; from tick 40 on
        // the speed stays at 2.0.
        if (ticksExisted < getAccelerationDuration()) {
            accelerationProgress = (float) ticksExisted / getAccelerationDuration();
            float targetSpeed = getBaseSpeed() + (getMaxSpeed() - getBaseSpeed()) * accelerationProgress;
            setSpeed(targetSpeed);
        } else {
            setSpeed(getMaxSpeed());
        }
    }

    protected void checkFlareCollisions() {
        // Explodes on contact with the lure, or with any flare whose box meets the missile box
        // grown by 0.5, even if that flare is not the lure.
        if (targetedFlare != null && !targetedFlare.m_213877_()
                && m_20191_().m_82400_(0.5).m_82381_(targetedFlare.m_20191_())) {
            explode();
            return;
        }
        List<FlareEntity> nearbyFlares = m_9236_().m_45976_(
                FlareEntity.class,
                m_20191_().m_82400_(0.5)
        );
        if (!nearbyFlares.isEmpty()) {
            explode();
        }
    }

    protected void checkCollision() {
        // Blocks are tested first, along the segment from the position to the position plus
        // motion, ignoring fluids; a block hit ends the check before any entity is considered.
        Vec3 deltaMovement = this.m_20184_();
        Vec3 startPos = this.m_20182_();
        Vec3 endPos = startPos.m_82549_(deltaMovement);
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(
                startPos,
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            this.onHitBlock(blockHit);
            return;
        }

        AABB missileBB = this.m_20191_();
        double movementLength = deltaMovement.m_82553_();
        // The entity search reaches at least 1, or 1.5 times the motion length: a length of 2
        // searches within 3.
        double detectionRange = Math.max(1.0, movementLength * 1.5);
        // Candidates around the missile, excluding the launcher
        List<Entity> entities = this.m_9236_().m_6249_(
                this,
                missileBB.m_82400_(detectionRange),
                candidate -> launcherEntity == null || candidate != launcherEntity
        );

        // Remove ourselves from the list
        entities.remove(this);

        // The first entity in list order that passes any of the three tests is hit, and the
        // entities after it are not checked.
        for (Entity entity : entities) {
            AABB entityBB = entity.m_20191_();

            // Check exact collision first (bounding box intersection)
            if (missileBB.m_82381_(entityBB)) {
                EntityHitResult entityHit = new EntityHitResult(entity);
                this.onHitEntity(entityHit);
                return;
            }

            // Then check line intersection for fast-moving missiles
            if (lineIntersectsAABB(startPos, endPos, entityBB)) {
                EntityHitResult entityHit = new EntityHitResult(entity);
                this.onHitEntity(entityHit);
                return;
            }

            // Finally check distance-based collision as fallback
            if (this.m_20280_(entity) < 1.0) {
                EntityHitResult entityHit = new EntityHitResult(entity);
                this.onHitEntity(entityHit);
                return;
            }
        }
    }

    /**
     * Check if a line segment intersects with an AABB
     */
    protected boolean lineIntersectsAABB(Vec3 start, Vec3 end, AABB aabb) {
        // Slab test on the segment from start to end. t runs from 0 at start to 1 at end, each
        // axis narrows [tMin, tMax] to where the segment lies between that axis's bounds, and any
        // non-empty range counts as a hit. Example: start (0,0,0), end (2,0,0) and X bounds of 1
        // to 1.5 give t from 0.5 to 0.75; with the Y and Z bounds straddling 0 that range stands,
        // so the result is true.
        Vec3 dir = end.m_82546_(start);
        double tMin = 0.0;
        double tMax = 1.0;

        // Check X axis
        if (Math.abs(dir.f_82479_) < 0.0001) {
            // A near-zero component (below 0.0001) is treated as parallel to avoid a huge
            // division; the segment then hits only if start already lies within that axis's
            // bounds.
            if (start.f_82479_ < aabb.f_82288_ || start.f_82479_ > aabb.f_82291_) {
                return false;
            }
        } else {
            double t1 = (aabb.f_82288_ - start.f_82479_) / dir.f_82479_;
            double t2 = (aabb.f_82291_ - start.f_82479_) / dir.f_82479_;
            // Taking min and max orders the two values, so a negative direction is handled the
            // same way as a positive one.
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
        }

        // Check Y axis
        if (Math.abs(dir.f_82480_) < 0.0001) {
            if (start.f_82480_ < aabb.f_82289_ || start.f_82480_ > aabb.f_82292_) {
                return false;
            }
        } else {
            double t1 = (aabb.f_82289_ - start.f_82480_) / dir.f_82480_;
            double t2 = (aabb.f_82292_ - start.f_82480_) / dir.f_82480_;
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
        }

        // Check Z axis
        if (Math.abs(dir.f_82481_) < 0.0001) {
            if (start.f_82481_ < aabb.f_82290_ || start.f_82481_ > aabb.f_82293_) {
                return false;
            }
        } else {
            double t1 = (aabb.f_82290_ - start.f_82481_) / dir.f_82481_;
            double t2 = (aabb.f_82293_ - start.f_82481_) / dir.f_82481_;
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
        }

        // Touching counts as a hit, because equal tMin and tMax return true.
        return tMin <= tMax;
    }

    protected void onHitBlock(BlockHitResult result) {
        explode();
    }

    protected void onHitEntity(EntityHitResult result) {
        // Flares are consumed through m_146870_ without damage. Other entities take getDamage()
        // from a missile damage source, with the launcher as attacker when it is known. In both
        // cases the missile then explodes as well.
        Entity hitEntity = result.m_82443_();
        if (hitEntity instanceof FlareEntity) {
            hitEntity.m_146870_();
        } else {
            float damage = (float) getDamage();
            // The damage type is looked up from the level's registry on every hit.
            RegistryAccess registryAccess = m_9236_().m_9598_();
            MissileDamageSource damageSource;
            if (launcherEntity != null) {
                damageSource = new MissileDamageSource(
                        registryAccess.m_175515_(Registries.f_268580_)
                                .m_246971_(DamageTypes.f_268433_),
                        this,
                        launcherEntity
                );
            } else {
                damageSource = new MissileDamageSource(
                        registryAccess.m_175515_(Registries.f_268580_)
                                .m_246971_(DamageTypes.f_268433_)
                );
            }
            hitEntity.m_6469_(damageSource, damage);
            // f_19802_ is zeroed only after m_6469_, so it cannot change this hit, only later
            // ones.
            if (hitEntity instanceof LivingEntity livingEntity) {
                livingEntity.f_19802_ = 0;
            }
        }
        explode();
    }

    /**
     * Calculate the missile's movement direction, respecting turn rate limits
     */
    protected Vec3 calculateMovementDirection() {
        // Priority order is a live lure flare, then a live target, otherwise the current heading;
        // the result then passes through a 40-degree turn limit measured against
        // previousDirection.
        Vec3 currentDirection = this.m_20184_().m_82541_();
        Vec3 desiredDirection;

        if (targetedFlare != null && !targetedFlare.m_213877_()) {
            Vec3 targetPos = targetedFlare.m_20182_();
            Vec3 missilePos = this.m_146892_();
            desiredDirection = targetPos.m_82546_(missilePos).m_82541_();
        } else if (targetEntity != null && !targetEntity.m_213877_()) {
            // Aims at the target's position raised by half of m_20206_, measured from the
            // missile's m_146892_ point.
            Vec3 targetPos = targetEntity.m_20182_().m_82520_(0, targetEntity.m_20206_() * 0.5, 0);
            Vec3 missilePos = this.m_146892_();
            desiredDirection = targetPos.m_82546_(missilePos).m_82541_();

            // Check if missile is close enough to target for collision
            if (m_20270_(targetEntity) <= 0.1 || this.m_20191_().m_82381_(targetEntity.m_20191_())) {
                explode();
                return Vec3.f_82478_; // Return zero direction to avoid further movement
            }
        } else {
            // Only default to Z-axis if missile has no momentum yet
            if (currentDirection.m_82553_() == 0) {
                // With no motion at all the fallback heading is +Z, so the missile always has a
                // direction to fly.
                currentDirection = new Vec3(0, 0, 1);
            }
            desiredDirection = currentDirection;
        }

        // Apply turn rate limiting to the calculated direction
        return limitTurnRate(previousDirection, desiredDirection, 40.0);
    }

    /**
     * Limit the turn rate of the missile based on its speed and the maximum angle
     */
    protected Vec3 limitTurnRate(Vec3 previous, Vec3 desired, double baseMaxAngleDegrees) {
        // With no recorded previous heading the desired direction passes unlimited, which is what
        // happens on the first update.
        if (previous.equals(Vec3.f_82478_) || previous.m_82553_() == 0) {
            return desired;
        }

        // Calculate current speed in km/h to determine max turn angle
        double currentSpeedBPT = desired.m_82553_();
        double currentSpeedKMH = currentSpeedBPT * 36.0;

        // Reduce max turn angle when speed is above 60 km/h
        // The higher the speed, the less the missile can turn
        double maxAngleDegrees = baseMaxAngleDegrees;
        // Worked example: a length of 2.5 gives 90 km/h, which is 30 over and a 30% cut, so 40
        // degrees becomes 28; from 150 km/h up the factor floors at 0.1, leaving 4 degrees.
        if (currentSpeedKMH > 60.0) {
            double speedOver = currentSpeedKMH - 60.0;
            // 10% penalty per 10 km/h above 60
            double degradationPercent = (speedOver / 10.0) * 10.0;
            // Minimum turn rating of 10% at high speeds
            maxAngleDegrees *= Math.max(0.1, 1.0 - (degradationPercent / 100.0));
        }

        // The dot value is clamped to [-1, 1] so that rounding cannot push Math.acos to NaN.
        double angle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0,
                previous.m_82541_().m_82526_(desired.m_82541_())))));
        if (angle <= maxAngleDegrees) {
            return desired;
        }

        // Otherwise the previous heading is turned toward the desired one by exactly the limit,
        // about an axis built from the two headings, and the result is re-normalised.
        Vec3 rotationAxis = previous.m_82541_().m_82537_(desired.m_82541_()).m_82541_();
        double angleRadians = Math.toRadians(maxAngleDegrees);
        double cos = Math.cos(angleRadians);
        double sin = Math.sin(angleRadians);
        Vec3 rotated = previous.m_82541_()
                .m_82490_(cos)
                .m_82549_(rotationAxis.m_82537_(previous.m_82541_()).m_82490_(sin))
                .m_82549_(rotationAxis.m_82490_(rotationAxis.m_82526_(previous.m_82541_()) * (1.0 - cos)));
        return rotated.m_82541_();
    }

    protected void updateRotation(Vec3 direction) {
        // Very short vectors (m_82556_ below 0.01) leave the rotation and previousDirection
        // unchanged, so a zero vector never becomes the turn reference.
        if (direction.m_82556_() < 0.01) return;
        // Yaw comes from atan2(x, z) and pitch from atan2(-y, horizontal length), both in degrees,
        // with pitch shifted by -90: level flight gives -90 and straight up gives -180.
        double yaw = Math.atan2(direction.f_82479_, direction.f_82481_) * (180.0 / Math.PI);
        double horizontalDistance = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        double pitch = Math.atan2(-direction.f_82480_, horizontalDistance) * (180.0 / Math.PI);
        pitch = pitch - 90.0;
        this.m_146922_((float) yaw);
        this.m_146926_((float) pitch);
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
        this.previousDirection = direction;
    }

    /**
     * Trigger an explosion at the current position
     */
    protected void explode() {
        // World effects run only when f_46443_ is false, while the removal at the end runs either
        // way.
        if (!m_9236_().f_46443_) {
            // The explosion is credited to the launcher when it is known, otherwise to the missile
            // itself.
            Entity explosionSource = launcherEntity != null ? launcherEntity : this;
            boolean breaksBlocks = getBreaksBlocks();
            float explosionStrength = (float) getExplosionStrength();
            Level.ExplosionInteraction interactionType = breaksBlocks ?
                    Level.ExplosionInteraction.BLOCK :
                    Level.ExplosionInteraction.NONE;
            m_9236_().m_255391_(
                    explosionSource,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    explosionStrength,
                    false,
                    interactionType
            );
            m_9236_().m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.HOSTILE,
                    1.0F,
                    0.8F
            );
            if (m_9236_() instanceof ServerLevel serverLevel) {
                // Twenty particles, each offset by up to 0.25 on every axis and given half of that
                // offset as its motion values.
                for (int i = 0; i < 20; i++) {
                    double offsetX = (Math.random() - 0.5) * 0.5;
                    double offsetY = (Math.random() - 0.5) * 0.5;
                    double offsetZ = (Math.random() - 0.5) * 0.5;
                    serverLevel.m_8767_(
                            ParticleTypes.f_123813_,
                            this.m_20185_() + offsetX,
                            this.m_20186_() + offsetY,
                            this.m_20189_() + offsetZ,
                            1,
                            offsetX * 0.5,
                            offsetY * 0.5,
                            offsetZ * 0.5,
                            0.1
                    );
                }
            }
        }
        // Removal with KILLED happens on every call, so code in the update must not carry on after
        // calling explode.
        this.m_142687_(Entity.RemovalReason.KILLED);
    }

    protected void checkBoostTrigger() {
        // A boost starts only when none is running, so a running boost is never extended.
        if (!isBoostActive() && targetEntity != null) {
            double distanceToTarget = m_20270_(targetEntity);
            if (distanceToTarget < BOOST_TRIGGER_DISTANCE) {
                setBoostActive(true);
                setBoostTicks(BOOST_DURATION);
            }
        }
    }

    protected void updateBoost() {
        if (isBoostActive()) {
            int currentBoostTicks = getBoostTicks();
            // Ticks count down by one per update, and the boost turns off on the update that finds
            // 0: a boost triggered with 80 stays active for 80 updates, counting the one that
            // triggered it.
            if (currentBoostTicks <= 0) {
                setBoostActive(false);
            } else {
                setBoostTicks(currentBoostTicks - 1);
            }
        }
    }

    public void setTarget(Entity target) {
        // A null argument is ignored, so this cannot clear a target; in this class clearing goes
        // through setTargetUUID(null), as updateTargetEntity does.
        if (target != null) {
            this.setTargetUUID(target.m_20148_());
            this.targetEntity = target;
        }
    }

    public void setLauncher(Entity launcher) {
        // A null argument is ignored, just as in setTarget.
        if (launcher != null) {
            this.setLauncherUUID(launcher.m_20148_());
            this.launcherEntity = launcher;
        }
    }

    protected Optional<UUID> getTargetUUID() {
        return this.f_19804_.m_135370_(DATA_TARGET);
    }

    protected void setTargetUUID(UUID uuid) {
        // null is stored as an empty Optional, which the save method then skips.
        this.f_19804_.m_135381_(DATA_TARGET, Optional.ofNullable(uuid));
    }

    protected Optional<UUID> getLauncherUUID() {
        return this.f_19804_.m_135370_(DATA_LAUNCHER);
    }

    protected void setLauncherUUID(UUID uuid) {
        this.f_19804_.m_135381_(DATA_LAUNCHER, Optional.ofNullable(uuid));
    }

    protected float getSpeed() {
        return this.f_19804_.m_135370_(DATA_SPEED);
    }

    protected void setSpeed(float speed) {
        this.f_19804_.m_135381_(DATA_SPEED, speed);
    }

    protected boolean isBoostActive() {
        return this.f_19804_.m_135370_(DATA_BOOST_ACTIVE);
    }

    protected void setBoostActive(boolean active) {
        this.f_19804_.m_135381_(DATA_BOOST_ACTIVE, active);
    }

    protected int getBoostTicks() {
        return this.f_19804_.m_135370_(DATA_BOOST_TICKS);
    }

    protected void setBoostTicks(int ticks) {
        this.f_19804_.m_135381_(DATA_BOOST_TICKS, ticks);
    }

    protected ParticleOptions getParticleTypeFromConfig(HCREndArmamentsConfig.ParticleType configParticleType) {
        // Maps the configured particle choice to a particle type; values not listed fall back to
        // the same particle as SMOKE, and a null argument makes the enum switch throw
        // NullPointerException.
        switch (configParticleType) {
            case SMOKE:
                return ParticleTypes.f_123762_;
            case FLAME:
                return ParticleTypes.f_123744_;
            case CRIT:
                return ParticleTypes.f_123797_;
            case END_ROD:
                return ParticleTypes.f_123810_;
            case FIREWORK:
                return ParticleTypes.f_123815_;
            case PORTAL:
                return ParticleTypes.f_123760_;
            case SNOWFLAKE:
                return ParticleTypes.f_175821_;
            case CAMPFIRE_SMOKE:
                return ParticleTypes.f_123778_;
            default:
                return ParticleTypes.f_123762_;
        }
    }

    /**
     * Explosion settings and direct hit damage supplied by each subclass.
     */
    protected abstract boolean getBreaksBlocks();
    protected abstract double getExplosionStrength();
    protected abstract double getDamage();

    /**
     * Damage source whose death message and message id are fixed to the missile keys.
     */
    private static class MissileDamageSource extends DamageSource {
        public MissileDamageSource(Holder.Reference<DamageType> damageTypeHolder) {
            super(damageTypeHolder);
        }
        public MissileDamageSource(Holder.Reference<DamageType> damageTypeHolder, Entity entity) {
            super(damageTypeHolder, entity);
        }
        public MissileDamageSource(Holder.Reference<DamageType> damageTypeHolder, Entity directEntity, Entity attacker) {
            super(damageTypeHolder, directEntity, attacker);
        }
        @Override
        public Component m_6157_(LivingEntity entity) {
            // Prefers m_7639_ and falls back to m_7640_; if both are null, the message uses the
            // key without an attacker name.
            Entity attacker = this.m_7639_() == null ? this.m_7640_() : this.m_7639_();
            if (attacker == null) {
                return Component.m_237110_("death.attack.missile", entity.m_5446_());
            } else {
                return Component.m_237110_("death.attack.missile.entity", entity.m_5446_(), attacker.m_5446_());
            }
        }
        @Override
        public String m_19385_() {
            // Returns the same message id for every missile hit.
            return "missile";
        }
    }

    @Override
    public boolean m_6783_(double pDistance) {
        // Fixed answers regardless of input: true for any distance here, false in the next
        // override, and true for any DamageSource in the last one.
        return true;
    }
    @Override
    public boolean m_142391_() {
        return false;
    }
    @Override
    public boolean m_6673_(DamageSource pSource) {
        return true;
    }
}
