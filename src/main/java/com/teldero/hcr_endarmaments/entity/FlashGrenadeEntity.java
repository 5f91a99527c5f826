package com.teldero.hcr_endarmaments.entity;

import com.teldero.hcr_endarmaments.item.FlashGrenadeItem;
import com.teldero.hcr_endarmaments.network.FlashEffectPacket;
import com.teldero.hcr_endarmaments.network.NetworkManager;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FlashGrenadeEntity extends ThrowableItemProjectile {

    /**
     * Not saved, so a reload restarts the count.
     */
    private static final int MAX_LIFETIME = 200; // 10 seconds
    private int ticksExisted = 0;
    /**
     * Guards against a double flash when a block hit and an entity hit occur on the same tick.
     */
    private boolean triggered = false;

    public FlashGrenadeEntity(EntityType<? extends FlashGrenadeEntity> entityType, Level level) {
        super(entityType, level);
    }

    public FlashGrenadeEntity(EntityType<? extends FlashGrenadeEntity> entityType, double x, double y, double z, Level level) {
        super(entityType, x, y, z, level);
    }

    public FlashGrenadeEntity(EntityType<? extends FlashGrenadeEntity> entityType, LivingEntity thrower, Level level) {
        super(entityType, thrower, level);
    }

    @Override
    protected Item m_7881_() {
        // Return the grenade item
        try {
            return FlashGrenadeItem.get();
        } catch (NullPointerException e) {
            // Registry not initialized yet, return no item
            return null;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        ticksExisted++;

        // Remove after 10 seconds if not triggered
        if (ticksExisted > MAX_LIFETIME) {
            // Ungated removal after 200 ticks; a grenade that only bounced off walls disappears
            // without flashing.
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // super dispatches to the block and entity hit handlers, which run before the type checks
        // below.
        super.m_6532_(result);

        // Check if we hit a block
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) result;
            Direction hitDirection = blockHit.m_82434_();

            // Only trigger on the top of blocks
            if (hitDirection == Direction.UP) {
                triggerFlash();
            } else {
                // Bounce off the block
                bounceOffBlock(blockHit);
            }
        } else if (result.m_6662_() == HitResult.Type.ENTITY) {
            // Hit an entity, trigger the flash
            triggerFlash();
        }
    }

    private void bounceOffBlock(BlockHitResult result) {
        Direction direction = result.m_82434_();
        Vec3 motion = this.m_20184_();

        // Bounce based on which face was hit
        Vec3 newMotion = new Vec3(
                direction.m_122434_() == Direction.Axis.X ? -motion.f_82479_ * 0.8 : motion.f_82479_,
                direction.m_122434_() == Direction.Axis.Y ? -motion.f_82480_ * 0.8 : motion.f_82480_,
                direction.m_122434_() == Direction.Axis.Z ? -motion.f_82481_ * 0.8 : motion.f_82481_
        );

        this.m_20256_(newMotion);
    }

    private void triggerFlash() {
        if (triggered) return; // Already triggered
        triggered = true;

        // Play sound
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11983_, SoundSource.BLOCKS, 1.0f, 1.0f);

        if (!this.m_9236_().f_46443_) {
            // On server: Send packet to all players within 16 blocks with line-of-sight
            AABB area = new AABB(this.m_20183_()).m_82400_(16.0);
            List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, area);

            LivingEntity thrower = this.m_19749_() instanceof LivingEntity ? (LivingEntity) this.m_19749_() : null;

            // The thrower is not skipped; they are flashed and damaged like everyone else if they
            // look at it.
            for (Player player : nearbyPlayers) {
                // Check if there's line-of-sight from player to grenade
                if (canSee(player)) {
                    // Send flash packet to this player
                    if (player instanceof ServerPlayer serverPlayer) {
                        NetworkManager.sendToPlayer(new FlashEffectPacket(), serverPlayer);
                    }

                    // Also deal 2 hearts (4 HP) of damage to players who can see the flash
                    // Create a custom damage source with the flash grenade death message
                    RegistryAccess registryAccess = this.m_9236_().m_9598_();
                    FlashDamageSource damageSource;

                    // Create proper damage source - attribute to thrower for proper death messages
                    if (thrower != null) {
                        damageSource = new FlashDamageSource(
                            registryAccess.m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268515_),
                            this,
                            thrower
                        );
                    } else {
                        damageSource = new FlashDamageSource(
                            registryAccess.m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268515_)
                        );
                    }

                    // Damage goes through normal armor, invulnerability and reduction rules, so
                    // the actual loss may be below 4.
                    player.m_6469_(damageSource, 4.0f); // 4 damage = 2 hearts (1 heart = 2 points of damage)
                }
            }
        }

        // Discard the grenade
        this.m_142687_(Entity.RemovalReason.DISCARDED);
    }

    private boolean canSee(Player player) {
        // Get player's eye position
        Vec3 playerEyePos = player.m_146892_();
        Vec3 grenadePos = this.m_20182_();

        // Check if the grenade is within the player's field of view
        Vec3 toGrenade = grenadePos.m_82546_(playerEyePos);
        double distanceToGrenade = toGrenade.m_82553_();

        // If grenade is very close, allow it regardless of direction
        if (distanceToGrenade < 0.1) {
            return true;
        }

        // Normalize and get direction to grenade
        toGrenade = toGrenade.m_82541_();

        // Get player's looking direction
        Vec3 playerLookDir = player.m_20154_();

        // Check if grenade is roughly in front of the player
        double dotProduct = playerLookDir.m_82526_(toGrenade);

        // If not roughly in front, player can't see it
        // dotProduct >= 0.3 gives about a 72-degree half-angle cone
        if (dotProduct < 0.3) {
            return false;
        }

        // If in front, check for obstructions
        Vec3 endPos = playerEyePos.m_82549_(toGrenade.m_82490_(distanceToGrenade + 0.5));

        // Use ClipContext to raycast from player eye to grenade
        ClipContext context = new ClipContext(
                playerEyePos,
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        );

        HitResult hitResult = this.m_9236_().m_45547_(context);

        // If the hit result is a miss, player can see the grenade
        // If it hits something, check if it's at or beyond the grenade distance
        return hitResult.m_6662_() == HitResult.Type.MISS ||
                hitResult.m_82450_().m_82554_(playerEyePos) >= distanceToGrenade;
    }

    // Custom damage source for flash grenade
    private static class FlashDamageSource extends DamageSource {
        public FlashDamageSource(Holder.Reference<DamageType> damageTypeRef) {
            super(damageTypeRef);
        }

        public FlashDamageSource(Holder.Reference<DamageType> damageTypeRef, Entity attacker) {
            super(damageTypeRef, attacker);
        }

        public FlashDamageSource(Holder.Reference<DamageType> damageTypeRef, Entity directEntity, Entity attacker) {
            super(damageTypeRef, directEntity, attacker);
        }

        @Override
        public Component m_6157_(LivingEntity killedEntity) {
            // The credited attacker is preferred and the direct entity is used as a fallback, so
            // the .entity message appears whenever either is set.
            Entity attacker = this.m_7639_() == null ? (this.m_7640_() == null ? null : this.m_7640_()) : this.m_7639_();

            if (attacker == null) {
                return Component.m_237110_("death.attack.flash_grenade", killedEntity.m_5446_());
            } else {
                return Component.m_237110_("death.attack.flash_grenade.entity", killedEntity.m_5446_(), attacker.m_5446_());
            }
        }

        @Override
        public String m_19385_() {
            // This value is returned as the message ID and is used as the death message key
            // prefix.
            return "flash_grenade";
        }
    }

}
