/*
 * A rideable cannon mob whose turret angles follow its first Player passenger. Each tick, m_8119_
 * counts down fireCooldown and counts how long a player has ridden. It fires through fireCannon
 * once riding exceeds SAFE_MOUNT_TICKS, the cooldown has reached zero and the player's f_20911_ is
 * set. m_7340_ eases the cannon's angles toward the rider's. fireCannon turns the rider's own
 * angles into a launch vector for a CannonShell. The overridden angle setters copy each value into
 * DATA_YAW or DATA_PITCH, which are also saved as "Yaw" and "Pitch" tags.
 */
package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.HCREndArmaments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AntiAirCannon extends Mob {

    private static final EntityDataAccessor<Float> DATA_YAW = SynchedEntityData.m_135353_(AntiAirCannon.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_PITCH = SynchedEntityData.m_135353_(AntiAirCannon.class, EntityDataSerializers.f_135029_);

    /**
     * After a shot it is set to 10, then decremented before the fire check each tick. It reaches 0
     * ten ticks later, so shots come at most every 10 ticks.
     */
    private int fireCooldown = 0;
    private static final int FIRE_COOLDOWN = 10;
    /**
     * Reset whenever the first passenger is not a Player. Firing needs more than 20, so the
     * earliest shot is on the 21st ridden tick.
     */
    private int mountedTicks = 0;
    private static final int SAFE_MOUNT_TICKS = 20;

    private static final float ROTATION_SPEED = 1.0f;
    private static final float PITCH_SPEED = 0.75f;

    public AntiAirCannon(EntityType<? extends AntiAirCannon> entityType, Level level) {
        super(entityType, level);
        this.m_146922_(0.0f);
        this.m_146926_(0.0f);
        this.m_21530_();
    }

    /**
     * Places the cannon at the block's x and z plus 0.5, at the block's base y.
     */
    public AntiAirCannon(Level level, BlockPos pos) {
        this(HCREndArmaments.ANTI_AIR_CANNON.get(), level);
        this.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /**
     * Sets f_22276_ to 800.0 and f_22284_ to 10.0.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 800.0)
                .m_22268_(Attributes.f_22284_, 10.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Initial values for the two synced angles, matching the constructor's zero yaw and pitch.
        this.f_19804_.m_135372_(DATA_YAW, 0.0f);
        this.f_19804_.m_135372_(DATA_PITCH, 0.0f);
    }

    @Override
    protected void m_8099_() {
        // An always-true predicate is passed to m_262460_ on both f_21345_ and f_21346_, and super
        // is not called.
        this.f_21345_.m_262460_(g -> true);
        this.f_21346_.m_262460_(g -> true);
    }

    @Override
    public void m_8119_() {
        // Calls super.m_6075_ rather than super.m_8119_, so the inherited m_8119_ body is not run.
        super.m_6075_();

        if (this.fireCooldown > 0) {
            this.fireCooldown--;
        }

        // Only the first passenger counts, and only if it is a Player.
        if (!this.m_20197_().isEmpty() && this.m_20197_().get(0) instanceof Player player) {
            this.mountedTicks++;

            if (player.f_20911_ && this.fireCooldown <= 0 && mountedTicks > SAFE_MOUNT_TICKS) {
                this.fireCannon();
                this.fireCooldown = FIRE_COOLDOWN;
            }
        } else {
            this.mountedTicks = 0;
        }

        this.m_20242_(true);
        // Motion is overwritten with Vec3.f_82478_ every tick, so no velocity carries over.
        this.m_20256_(Vec3.f_82478_);
    }

    @Override
    public void m_7340_(Entity passenger) {
        // Acts only when the passenger being positioned is the first one and a Player.
        if (passenger instanceof Player player && this.m_20197_().get(0) == player) {
            float targetYaw = player.m_6080_();
            float targetPitch = player.m_146909_();

            // The rider's pitch is forced into [-75, 5]. A rider at 30 is pushed back to 5, and
            // the cannon aims at 5.
            float clampedPlayerPitch = Math.max(-75.0f, Math.min(5.0f, targetPitch));
            if (targetPitch != clampedPlayerPitch) {
                player.m_146926_(clampedPlayerPitch);
                targetPitch = clampedPlayerPitch;
            }

            float currentYaw = this.m_146908_();
            float currentPitch = this.m_146909_();

            float yawDiff = Mth.m_14177_(targetYaw - currentYaw);
            float pitchDiff = Mth.m_14177_(targetPitch - currentPitch);

            // Moves 10% of the remaining difference per call. A difference of 40 after
            // Mth.m_14177_ becomes a 4° step, leaving 36, so the cannon eases in rather than
            // snapping.
            float smoothYawDiff = yawDiff * 0.1f;
            float smoothPitchDiff = pitchDiff * 0.1f;

            float newYaw = currentYaw + smoothYawDiff;
            float newPitch = currentPitch + smoothPitchDiff;

            // The cannon's own pitch allows up to 15, wider than the rider's upper limit of 5.
            float clampedPitch = Math.max(-75.0f, Math.min(15.0f, newPitch));

            this.m_146922_(newYaw);
            this.m_146926_(clampedPitch);

            this.m_5618_(newYaw);
            this.m_5616_(newYaw);
        }
    }

    /**
     * Aims from the rider's angles, not the cannon's eased ones.
     */
    private void fireCannon() {
        if (!this.m_20197_().isEmpty() && this.m_20197_().get(0) instanceof Player player) {
            float yaw = player.m_6080_();
            float pitch = player.m_146909_();

            // Same [-75, 5] range as m_7340_. Only the direction uses the clamped value; the
            // shell's pitch below uses the raw one.
            float clampedPitch = Math.max(-75.0f, Math.min(5.0f, pitch));

            float yawRad = yaw * ((float)Math.PI / 180F);
            float pitchRad = clampedPitch * ((float)Math.PI / 180F);

            float cosYaw = (float)Math.cos(yawRad);
            float sinYaw = (float)Math.sin(yawRad);
            float cosPitch = (float)Math.cos(pitchRad);
            float sinPitch = (float)Math.sin(pitchRad);

            // Yaw 0 with pitch 0 gives (0, 0, 1). Pitch -45 gives dy = +0.707 and a horizontal
            // length of 0.707, so negative pitch aims upward.
            double dx = -sinYaw * cosPitch;
            double dy = -sinPitch;
            double dz = cosYaw * cosPitch;

            Vec3 direction = new Vec3(dx, dy, dz).m_82541_();

            // The shell starts 1.5 units out along the aim so it does not begin inside the cannon.
            Vec3 spawnPos = this.m_20182_().m_82549_(direction.m_82490_(1.5));

            float velocity = 6.25f;
            Vec3 velocityVec = direction.m_82490_(velocity);

            CannonShell shell = new CannonShell(HCREndArmaments.CANNON_SHELL.get(),
                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, this.m_9236_());

            // CannonShell stores this as its owner, which becomes the source of its explosion.
            shell.m_5602_(player);
            shell.m_20256_(velocityVec);

            shell.m_146922_(yaw);
            shell.m_146926_(-pitch);
            // Set equal to the shell's current angles so they match from the first tick.
            shell.f_19859_ = shell.m_146908_();
            shell.f_19860_ = shell.m_146909_();

            this.m_9236_().m_7967_(shell);

            // Five particles within ±0.15 of the shell's spawn point.
            for (int i = 0; i < 5; i++) {
                double offsetX = (Math.random() - 0.5) * 0.3;
                double offsetY = (Math.random() - 0.5) * 0.3;
                double offsetZ = (Math.random() - 0.5) * 0.3;
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        spawnPos.f_82479_ + offsetX, spawnPos.f_82480_ + offsetY, spawnPos.f_82481_ + offsetZ,
                        offsetX * 0.5, offsetY * 0.5, offsetZ * 0.5);
            }

            // Played at the cannon's coordinates with volume 1.0f and pitch 0.8f.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0f, 0.8f);
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // m_20160_ always returns true here, so this branch is always taken. Sneaking defers to
        // super. Otherwise an empty passenger list lets the player mount with m_20329_.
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
    public boolean m_6673_(DamageSource damageSource) {
        // Returns false for every damage source.
        return false;
    }

    public boolean m_6094_() { return false; }

    public boolean m_20068_() { return true; }

    public boolean m_6087_() { return true; }

    public boolean m_20160_() { return true; }

    public float m_6143_() { return 0.5f; }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        // The angles are stored separately under "Yaw" and "Pitch".
        compoundTag.m_128350_("Yaw", this.m_146908_());
        compoundTag.m_128350_("Pitch", this.m_146909_());
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        // Goes through the overridden setters, so DATA_YAW and DATA_PITCH are restored along with
        // the angles.
        this.m_146922_(compoundTag.m_128457_("Yaw"));
        this.m_146926_(compoundTag.m_128457_("Pitch"));
    }

    @Override
    public void m_146922_(float yaw) {
        // The synced value is written before super so both always carry the same yaw.
        this.f_19804_.m_135381_(DATA_YAW, yaw);
        super.m_146922_(yaw);
    }

    @Override
    public void m_146926_(float pitch) {
        this.f_19804_.m_135381_(DATA_PITCH, pitch);
        super.m_146926_(pitch);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> entityDataAccessor) {
        super.m_7350_(entityDataAccessor);
    }

    /**
     * Empty body, so calls to it do not change the cannon.
     */
    public void m_147240_(double strength, double x, double z) {}

    public double m_6048_() { return 0.0; }
}
