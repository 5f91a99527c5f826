package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.HCREndArmaments;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Detection Arrow projectile.
 *
 * When shot, the arrow:
 * - Exists for 4 seconds (80 ticks)
 * - Makes nearby players other than the shooter glow, right away and then every 1 second (20 ticks)
 */
public class DetectionArrow extends Arrow {

    // Duration constants
    private static final int LIFETIME = 80; // 4 seconds at 20 ticks per second
    /**
     * Ticks are counted from spawn, so with a lifetime of 80 the glow pulses land on ticks 20, 40,
     * 60 and 80, plus the first server tick.
     */
    private static final int GLOW_INTERVAL = 20; // Apply glow every 1 second
    /**
     * Longer than GLOW_INTERVAL so the 10-tick overlap keeps the glow continuous between pulses
     * instead of flickering.
     */
    private static final int GLOW_DURATION = 30; // 1.5 seconds of glow
    /**
     * Half-width of a cube, not a sphere, so corners reach about 52 blocks away diagonally.
     */
    private static final double GLOW_RADIUS = 30.0; // 30 blocks

    // Track if we've already detected at least once
    private boolean hasDetected = false;

    public DetectionArrow(EntityType<? extends DetectionArrow> entityType, Level level) {
        super(entityType, level);
    }

    public DetectionArrow(Level level, LivingEntity shooter) {
        super(level, shooter);
    }

    public DetectionArrow(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /**
     * Called every tick while the arrow exists.
     * Applies the glowing effect to nearby players every second.
     */
    @Override
    public void m_8119_() {
        // Runs the normal arrow flight and hit logic first, so the lifetime check below sees this
        // tick's age.
        super.m_8119_();

        // Check if lifetime has expired
        if (this.f_19797_ > LIFETIME) {
            // The lifetime cap applies even after the arrow has stuck in a block, so a landed
            // arrow also vanishes after 80 ticks.
            this.m_146870_(); // Remove the arrow
            return;
        }

        // Apply glowing effect every GLOW_INTERVAL ticks (1 second), starting immediately
        if (!hasDetected || this.f_19797_ % GLOW_INTERVAL == 0) {
            // Only the server applies effects; hasDetected is set only here, so the client never
            // marks the first pulse as done.
            if (!this.m_9236_().m_5776_()) {
                // Create AABB around arrow position
                AABB area = new AABB(
                    this.m_20185_() - GLOW_RADIUS,
                    this.m_20186_() - GLOW_RADIUS,
                    this.m_20189_() - GLOW_RADIUS,
                    this.m_20185_() + GLOW_RADIUS,
                    this.m_20186_() + GLOW_RADIUS,
                    this.m_20189_() + GLOW_RADIUS
                );

                // Get all players in range
                List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, area);

                for (Player player : nearbyPlayers) {
                    // Don't affect the shooter
                    if (player.equals(this.m_19749_())) {
                        continue;
                    }

                    // Apply Glowing effect (GLOW_DURATION ticks) to detect players through walls
                    // ambient=false, showParticles=false, showIcon=false
                    player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19619_,
                        GLOW_DURATION,
                        0,      // Amplifier
                        false,  // Not ambient
                        false,  // No particles shown
                        false   // No icon shown
                    ));
                }

                // Set even when no player was in range, so the immediate pulse happens once and
                // later pulses follow the 20-tick schedule.
                hasDetected = true;
            }
        }
    }

    /**
     * Returns the Detection Arrow item when the arrow is picked up.
     */
    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(HCREndArmaments.DETECTION_ARROW_ITEM.get());
    }
}
