/*
 * Defines a projectile that flies without gravity, deals a fixed 30 damage to the entity it hits
 * and is removed on any block or entity hit. It is also discarded once its tick counter passes
 * 200. Both hit handlers act only when the level's f_46443_ flag is false, so damage and removal
 * happen on the server side. Damage goes through a private DamageSource subclass with a fixed
 * message id, which carries the bullet and its owner when one exists. Several overrides return
 * constants, and together they refuse all incoming damage.
 */
package com.teldero.hcr_endarmaments.entity

import net.minecraft.core.Holder
import net.minecraft.core.registries.Registries
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageType
import net.minecraft.world.damagesource.DamageTypes
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.projectile.ThrowableItemProjectile
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult

class EHG1stGunBullet : ThrowableItemProjectile {
    companion object {
        private const val BULLET_DAMAGE = 30.0
        private const val MAX_LIFETIME = 200 // 10 seconds
        private const val BULLET_SIZE = 0.1
    }
    
    /**
     * Counts calls to the tick override; the lifetime check reads it.
     */
    private var ticksExisted = 0
    
    constructor(entityType: EntityType<out EHG1stGunBullet>, level: Level) : super(entityType, level)
    
    constructor(entityType: EntityType<out EHG1stGunBullet>, x: Double, y: Double, z: Double, level: Level) : this(entityType, level) {
        this.m_6034_(x, y, z)
        // Only this positional constructor turns gravity off; the two-argument one leaves the base
        // setting.
        this.m_20242_(true) // Bullets are not affected by gravity
    }
    
    override fun m_7881_(): Item {
        return Blocks.f_50494_.m_5456_()
    }
    
    override fun m_8119_() {
        super.m_8119_()
        
        ticksExisted++
        
        // Remove bullet if it exists too long
        if (ticksExisted > MAX_LIFETIME) {
            this.m_142687_(Entity.RemovalReason.DISCARDED)
            return
        }
    }
    
    override fun m_6783_(distance: Double): Boolean {
        return true // Render at any distance
    }
    
    override fun m_8060_(result: BlockHitResult) {
        super.m_8060_(result)
        
        // Remove bullet when hitting a block
        if (!m_9236_().f_46443_) {
            // The client skips removal here, and the server does it.
            this.m_142687_(Entity.RemovalReason.KILLED)
        }
    }
    
    override fun m_5790_(result: EntityHitResult) {
        super.m_5790_(result)
        
        if (!m_9236_().f_46443_) {
            val entity = result.m_82443_()
            val registry = m_9236_().m_9598_()
            
            // Create damage source for bullet
            val owner = m_19749_()
            val damageSource = if (owner != null) {
                // The damage type holder is looked up from the level's registry on every hit; with
                // an owner, the bullet is the direct entity and the owner the attacker.
                BulletDamageSource(registry.m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268433_), this, owner)
            } else {
                BulletDamageSource(registry.m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268433_))
            }
            
            // The result of hurt is ignored, so the bullet is removed even when the target takes
            // no damage.
            entity.m_6469_(damageSource, BULLET_DAMAGE.toFloat())
            
            // Remove bullet after hitting an entity
            this.m_142687_(Entity.RemovalReason.KILLED)
        }
    }
    
    override fun m_6087_(): Boolean {
        return false
    }
    
    override fun m_6469_(source: DamageSource, amount: Float): Boolean {
        // Returns false without calling super, so no damage reaches the bullet.
        return false // Bullets are immune to damage
    }
    
    override fun m_6673_(source: DamageSource): Boolean {
        return true // Invulnerable to every damage source
    }
    
    override fun m_142391_(): Boolean {
        return false
    }
    
    override fun m_19749_(): Entity? {
        return super.m_19749_()
    }
    
    /**
     * Only the one- and three-argument constructors are used above; each forwards unchanged to
     * DamageSource.
     */
    private class BulletDamageSource : DamageSource {
        constructor(typeReference: Holder.Reference<DamageType>) : super(typeReference)
        
        constructor(typeReference: Holder.Reference<DamageType>, entity: Entity) : super(typeReference, entity)
        
        constructor(typeReference: Holder.Reference<DamageType>, directEntity: Entity, attacker: Entity?) : super(typeReference, directEntity, attacker)
        
        override fun m_19385_(): String {
            // The same id comes back whichever constructor built the source, so the death message
            // does not depend on whether an owner was present.
            return "ehg_gun_bullet" // Maps to translation key
        }
    }
}
