package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.HCREndArmaments;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Flare entity that flies along its velocity leaving a particle trail.
 * Deals no damage and disappears when its lifetime expires.
 */
public class FlareEntity extends Entity {

    /**
     * Null for flares built by the type-only constructor until NBT with a LauncherUUID is read.
     */
    private UUID launcherUUID; // The player who launched this flare
    private static final int LIFETIME = 200; // 10 seconds at 20 ticks per second
    private int age = 0;
    /**
     * Neither read nor saved; motion itself persists through the entity's own saving.
     */
    private Vec3 initialVelocity;
    private boolean isSlowFlare = false; // If true, this flare uses a denser particle trail

    public FlareEntity(EntityType<? extends FlareEntity> type, Level level) {
        super(type, level);
        // Set in both constructors so loaded and freshly launched flares both fly through blocks.
        this.f_19794_ = true; // Flares don't collide with anything
        this.m_20331_(true); // Flares cannot be destroyed
    }

    /**
     * Create a flare with initial velocity
     */
    public FlareEntity(Level level, double x, double y, double z, Vec3 velocity, UUID launcherUUID, boolean isSlowFlare) {
        super(HCREndArmaments.FLARE_ENTITY.get(), level);
        this.m_6034_(x, y, z);
        this.initialVelocity = velocity;
        this.m_20256_(velocity); // Set physical motion
        this.launcherUUID = launcherUUID;
        this.isSlowFlare = isSlowFlare;
        this.f_19794_ = true;
        this.m_20331_(true); // Flares cannot be destroyed
    }

    @Override
    protected void m_8097_() {
        // No synced data needed
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;

        // Apply motion
        Vec3 movement = this.m_20184_();
        // With no-clip set, m_6478_ moves by the full velocity each tick, and there is no gravity
        // or drag here, so the speed stays constant.
        this.m_6478_(MoverType.SELF, movement);

        // Spawn trail particles while flying
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            if (isSlowFlare) {
                // Slow flare: denser trail
                serverLevel.m_8767_(
                    ParticleTypes.f_123815_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    2,
                    0.0, 0.0, 0.0,
                    0.2
                );

                serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    5,
                    0.2, 0.2, 0.2,
                    0.1
                );

                serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    3,
                    0.1, 0.1, 0.1,
                    0.0
                );
            } else {
                // Normal flare: lighter trail
                serverLevel.m_8767_(
                    ParticleTypes.f_123815_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1,
                    0.0, 0.0, 0.0,
                    0.1
                );

                serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    3,
                    0.1, 0.1, 0.1,
                    0.0
                );
            }
        }

        // Remove after lifetime expires
        if (age > LIFETIME) {
            // Age is saved, so a reloaded flare keeps its remaining time; removal is on tick 201.
            this.m_146870_();
        }
    }

    public UUID getLauncherUUID() {
        return this.launcherUUID;
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // Every key is optional, so older or partial tags keep the field defaults.
        if (nbt.m_128441_("LauncherUUID")) {
            this.launcherUUID = nbt.m_128342_("LauncherUUID");
        }
        if (nbt.m_128441_("Age")) {
            this.age = nbt.m_128451_("Age");
        }
        if (nbt.m_128441_("IsSlowFlare")) {
            this.isSlowFlare = nbt.m_128471_("IsSlowFlare");
        }
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        // Skipped when null, because storing a UUID needs a value.
        if (this.launcherUUID != null) {
            nbt.m_128362_("LauncherUUID", this.launcherUUID);
        }
        nbt.m_128405_("Age", this.age);
        nbt.m_128379_("IsSlowFlare", this.isSlowFlare);
    }

    @Override
    public boolean m_6087_() {
        // Returning true here lets the flare be picked or targeted even though it never collides.
        return true;
    }

    @Override
    public boolean m_6094_() {
        // Returning false keeps other entities from pushing the flare off its path.
        return false;
    }
}
