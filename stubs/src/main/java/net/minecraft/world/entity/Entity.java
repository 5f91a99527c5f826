// Plain stand-in for the game's class net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPS = 1.0E-7;

    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    public double xo, yo, zo; // position at the start of the tick
    private float yRot, xRot;
    public float f_19859_, f_19860_; // yRotO, xRotO
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround, noGravity, invulnerable, invisible, shiftKeyDown;
    protected boolean glowing;
    public boolean f_19794_; // noPhysics
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    protected final SynchedEntityData f_19804_; // entityData
    private RemovalReason removalReason;
    private Entity vehicle;
    private List<Entity> passengers = List.of();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    public Level m_9236_() { return level; } // level
    public int m_19879_() { return id; } // getId
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; } // getUUID
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> m_6095_() { return type; } // getType

    // ---- position, motion, rotation ----
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // blockPosition

    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
        double w = type.width / 2.0;
        bb = new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    /** Moves without interpolation (old position too) and brings the passengers along. */
    public void m_6021_(double x, double y, double z) { // teleportTo
        m_6034_(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        for (Entity p : passengers) positionRider(p);
    }

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement
    public void m_5997_(double dx, double dy, double dz) { m_20256_(deltaMovement.m_82520_(dx, dy, dz)); } // push

    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yaw) { yRot = yaw; } // setYRot
    public void m_146926_(float pitch) { xRot = pitch; } // setXRot
    public float m_6080_() { return 0; } // getYHeadRot
    public void m_5616_(float yaw) {} // setYHeadRot
    public void m_5618_(float yaw) {} // setYBodyRot

    /** Mouse look (degrees are the mouse delta times 0.15); the vehicle hears of it, as in the game. */
    public void turn(double dYaw, double dPitch) {
        float dy = (float) dYaw * 0.15F, dx = (float) dPitch * 0.15F;
        m_146926_(Math.max(-90, Math.min(90, m_146909_() + dx)));
        m_146922_(m_146908_() + dy);
        f_19860_ = Math.max(-90, Math.min(90, f_19860_ + dx));
        f_19859_ += dy;
        if (vehicle != null) vehicle.m_7340_(this);
    }

    public AABB m_20191_() { return bb; } // getBoundingBox
    public float m_20206_() { return type.height; } // getBbHeight
    public float m_20192_() { return type.height * 0.85F; } // getEyeHeight
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); } // getEyePosition

    public Vec3 m_20154_() { // getLookAngle
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); } // distanceToSqr
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); } // distanceToSqr
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo

    /** Moves by d; unless noPhysics, each axis (y, x, z) stops at the first non-air block cell, and motion on a blocked axis ends. */
    public void m_6478_(MoverType mover, Vec3 d) { // move
        if (f_19794_) {
            m_6034_(x + d.f_82479_, y + d.f_82480_, z + d.f_82481_);
            return;
        }
        // Unlike the game, each non-air block counts as a full cube, x is always swept before z,
        // there is no step-up, and other entities never block the move.
        AABB b = bb;
        double dy = sweep(b, 1, d.f_82480_);
        b = b.m_82386_(0, dy, 0);
        double dx = sweep(b, 0, d.f_82479_);
        b = b.m_82386_(dx, 0, 0);
        double dz = sweep(b, 2, d.f_82481_);
        onGround = d.f_82480_ < 0 && dy != d.f_82480_;
        if (dx != d.f_82479_ || dy != d.f_82480_ || dz != d.f_82481_) {
            Vec3 m = deltaMovement;
            m_20256_(new Vec3(dx != d.f_82479_ ? 0 : m.f_82479_, dy != d.f_82480_ ? 0 : m.f_82480_, dz != d.f_82481_ ? 0 : m.f_82481_));
        }
        m_6034_(x + dx, y + dy, z + dz);
    }

    private double sweep(AABB b, int axis, double d) {
        if (d == 0) return 0;
        double[] min = {b.f_82288_, b.f_82289_, b.f_82290_}, max = {b.f_82291_, b.f_82292_, b.f_82293_};
        int a1 = (axis + 1) % 3, a2 = (axis + 2) % 3;
        int[] cell = new int[3];
        double face = d > 0 ? max[axis] : min[axis];
        int step = d > 0 ? 1 : -1;
        int c = d > 0 ? (int) Math.ceil(face - EPS) : (int) Math.floor(face + EPS) - 1;
        int end = d > 0 ? (int) Math.ceil(face + d) - 1 : (int) Math.floor(face + d);
        for (; d > 0 ? c <= end : c >= end; c += step) {
            cell[axis] = c;
            for (int i = (int) Math.floor(min[a1] + EPS); i <= (int) Math.floor(max[a1] - EPS); i++) {
                for (int j = (int) Math.floor(min[a2] + EPS); j <= (int) Math.floor(max[a2] - EPS); j++) {
                    cell[a1] = i;
                    cell[a2] = j;
                    if (!level.m_8055_(new BlockPos(cell[0], cell[1], cell[2])).m_60795_())
                        return d > 0 ? Math.max(0, Math.min(d, c - face)) : Math.min(0, Math.max(d, c + 1 - face));
                }
            }
        }
        return d;
    }

    public boolean m_20096_() { return onGround; } // onGround
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean v) { noGravity = v; } // setNoGravity
    public boolean m_20145_() { return invisible; } // isInvisible
    public void m_6842_(boolean v) { invisible = v; } // setInvisible
    /**
     * The player argument is ignored here; in the game, a spectator always sees the entity, and so
     * does a teammate whose team can see friendly invisibles.
     */
    public boolean m_20177_(Player player) { return m_20145_(); } // isInvisibleTo
    public boolean m_142038_() { return glowing; } // isCurrentlyGlowing
    public void m_20331_(boolean v) { invulnerable = v; } // setInvulnerable
    /**
     * The source is ignored here; in the game, a source that bypasses invulnerability, or a
     * creative player's attack, still hurts an invulnerable entity.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable; } // isInvulnerableTo
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt: a plain entity takes no damage
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean m_5829_() { return false; } // canBeCollidedWith
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6094_() { return false; } // isPushable
    public float m_6143_() { return 0; } // getPickRadius
    /**
     * The game also refuses to save a vehicle whose only passenger is a player; this stub checks
     * only removal and riding.
     */
    public boolean m_142391_() { return !m_213877_() && vehicle == null; } // shouldBeSaved
    public boolean m_6783_(double distSqr) { // shouldRenderAtSqrDistance
        double size = (type.width * 2 + type.height) / 3.0 * 64.0;
        return distSqr < size * size;
    }

    /**
     * This stub has no custom names, so the name is always the type's description, while the game
     * prefers a custom name; getDisplayName here also lacks the game's team formatting and hover
     * text.
     */
    public Component m_7755_() { return type.m_20676_(); } // getName
    public Component m_5446_() { return m_7755_(); } // getDisplayName
    public void m_213846_(Component message) {} // sendSystemMessage: a plain entity shows no messages
    /**
     * Unlike the game, a silent entity still plays the sound here.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch); } // playSound

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact
    /** A player's box touched this entity (server side). */
    public void playerTouch(Player player) {}

    // ---- removal ----
    public void m_142687_(RemovalReason reason) { // remove
        if (removalReason != null) return;
        removalReason = reason;
        for (Entity p : passengers) p.stopRiding();
        stopRiding();
        onRemovedFromWorld();
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public RemovalReason getRemovalReason() { return removalReason; }
    /** Forge: the entity has left its level. */
    public void onRemovedFromWorld() {}

    // ---- riding ----
    public Entity m_20202_() { return vehicle; } // getVehicle
    public boolean m_20159_() { return vehicle != null; } // isPassenger
    public List<Entity> m_20197_() { return passengers; } // getPassengers
    public boolean m_20160_() { return !passengers.isEmpty(); } // isVehicle

    public boolean m_20329_(Entity v) { // startRiding
        for (Entity e = v; e != null; e = e.vehicle) if (e == this) return false;
        if (v == vehicle || !v.passengers.isEmpty()) return false;
        stopRiding();
        vehicle = v;
        List<Entity> l = new ArrayList<>(v.passengers);
        l.add(this);
        v.passengers = List.copyOf(l);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        List<Entity> l = new ArrayList<>(vehicle.passengers);
        l.remove(this);
        vehicle.passengers = List.copyOf(l);
        vehicle = null;
    }

    public double m_6048_() { return type.height * 0.75; } // getPassengersRidingOffset
    public double getMyRidingOffset() { return 0; }
    public void positionRider(Entity p) { p.m_6034_(x, y + m_6048_() + p.getMyRidingOffset(), z); }
    public void m_7340_(Entity passenger) {} // onPassengerTurned

    // ---- ticking ----
    /** One level tick of a free entity: old position and rotation, tickCount, tick, then its passengers. */
    public void standinTick() {
        setOldPosAndRot();
        f_19797_++;
        m_8119_();
        for (Entity p : passengers) tickPassenger(p);
    }

    private void tickPassenger(Entity p) {
        if (p.m_213877_() || p.vehicle != this) {
            p.stopRiding();
            return;
        }
        p.setOldPosAndRot();
        p.f_19797_++;
        p.rideTick();
        for (Entity pp : p.passengers) p.tickPassenger(pp);
    }

    private void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** A passenger's tick: no motion of its own, then placed on its vehicle. */
    public void rideTick() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.positionRider(this);
    }

    public void m_8119_() { m_6075_(); } // tick: subclasses move themselves
    public void m_6075_() {} // baseTick: fire, water and portals are not modelled

    // ---- data and saving ----
    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData
    public void m_7350_(EntityDataAccessor<?> key) {} // onSyncedDataUpdated

    /**
     * Unlike the game, which writes Pos, Motion and Rotation as lists and also writes fields such
     * as OnGround, Air and Fire, this stub writes separate PosX, MotionX, Yaw and Pitch keys.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        m_7380_(tag);
        return tag;
    }

    /** Client mirror: takes position, old position, rotation, motion, tickCount, flags and the synced data of the server's entity. */
    public void standinCopyFrom(Entity from) {
        m_6034_(from.x, from.y, from.z);
        xo = from.xo;
        yo = from.yo;
        zo = from.zo;
        yRot = from.yRot;
        xRot = from.xRot;
        f_19859_ = from.f_19859_;
        f_19860_ = from.f_19860_;
        deltaMovement = from.deltaMovement;
        f_19797_ = from.f_19797_;
        noGravity = from.noGravity;
        invisible = from.invisible;
        glowing = from.glowing;
        f_19804_.standinCopyFrom(from.f_19804_);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " @ " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]"; }

    public enum RemovalReason { KILLED, DISCARDED }
}
