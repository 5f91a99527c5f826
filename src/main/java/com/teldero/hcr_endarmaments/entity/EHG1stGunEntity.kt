/*
 * A fixed heavy machine gun that one player at a time aims with their view and fires by holding an
 * input. Using the gun on the server registers it in a static map keyed by the player's UUID
 * string. While it is controlled, each tick finds the player again, releases control past 5
 * blocks, and turns the gun to the player's look with pitch kept in −75..25. Firing is driven by a
 * separate per-player flag set through handlePlayerFireInput. Every server-side gun tick runs
 * tickPlayerFiring, which fires each ready gun of each firing player, spawning a bullet with
 * particles and a sound.
 */
package com.teldero.hcr_endarmaments.entity

import com.teldero.hcr_endarmaments.HCREndArmaments
import com.teldero.hcr_endarmaments.client.KeyBindings
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class EHG1stGunEntity : Entity {

    companion object {
        // 添加一个静态方法来处理玩家的开火输入
        @JvmStatic
        fun handlePlayerFireInput(player: net.minecraft.world.entity.player.Player) {
            // The one-argument form always records the player as firing. Stopping needs the
            // two-argument form with false, or a release that leaves the player with no guns.
            handlePlayerFireInput(player, true)
        }
        
        @JvmStatic
        fun handlePlayerFireInput(player: net.minecraft.world.entity.player.Player, isFiring: Boolean) {
            // Both static maps are keyed by this string, and tickPlayerFiring turns it back into a
            // UUID to find the player.
            val playerUuid = player.m_20148_().toString()
            val controlledGuns = PLAYER_CONTROLLED_GUNS[playerUuid]
            
            // 更新玩家的开火状态
            PLAYER_FIRING_STATE[playerUuid] = isFiring
            
            println("[EHG] 处理玩家开火输入: ${player.m_7755_().getString()}, UUID: $playerUuid, isFiring: $isFiring, 控制的重机枪数量: ${controlledGuns?.size ?: 0}")
            println("[EHG] PLAYER_CONTROLLED_GUNS 映射大小: ${PLAYER_CONTROLLED_GUNS.size}")
            println("[EHG] PLAYER_FIRING_STATE 映射大小: ${PLAYER_FIRING_STATE.size}")
        }
        
        // 添加一个静态方法来处理玩家开火状态的每帧更新
        @JvmStatic
        fun tickPlayerFiring() {
            // This runs on every server-side gun tick, so with several guns the loop repeats
            // within one tick. A gun fired in an earlier pass of the same tick has a cooldown of 2
            // and is skipped in the later passes.
            for ((playerUuid, isFiring) in PLAYER_FIRING_STATE) {
                if (isFiring) {
                    val controlledGuns = PLAYER_CONTROLLED_GUNS[playerUuid]
                    if (controlledGuns != null) {
                        // 从控制的重机枪中获取一个来获取世界
                        val level = controlledGuns.firstOrNull()?.m_9236_() ?: continue
                        val player = level.m_46003_(java.util.UUID.fromString(playerUuid)) ?: continue
                        
                        // 检查所有控制的重机枪是否可以开火并执行开火
                        for (gun in controlledGuns) {
                            // When a gun is fired during its own tick, its decrement-then-loop
                            // order gives cooldown 2, then 1 (blocked), then 0 (fires): one shot
                            // every two ticks. A shot made from another gun's earlier tick is
                            // followed by this gun's own decrement in the same tick, which can
                            // shorten that gap.
                            if (!gun.m_9236_().f_46443_ && gun.fireCooldown <= 0) {
                                gun.fire(player)
                                gun.fireCooldown = EHG1stGunEntity.FIRE_COOLDOWN
                                gun.isFiring = true
                            }
                        }
                    }
                }
            }
        }
        
        // 添加一个方法来管理玩家控制的重机枪集合
        @JvmStatic
        fun addPlayerControlledGun(player: net.minecraft.world.entity.player.Player, gun: EHG1stGunEntity) {
            val playerUuid = player.m_20148_().toString()
            // The set is created on first use; adding a gun already in it changes nothing, because
            // membership uses the entity's equality.
            val guns = PLAYER_CONTROLLED_GUNS.getOrPut(playerUuid) { mutableSetOf() }
            guns.add(gun)
            println("[EHG] 添加玩家控制的重机枪: ${player.m_7755_().getString()}, UUID: $playerUuid, 重机枪位置: ${gun.m_20183_()}")
            println("[EHG] 玩家现在控制的重机枪数量: ${guns.size}")
        }
        
        // 添加一个方法来从玩家控制的重机枪集合中移除重机枪
        @JvmStatic
        fun removePlayerControlledGun(player: net.minecraft.world.entity.player.Player, gun: EHG1stGunEntity) {
            val playerUuid = player.m_20148_().toString()
            val controlledGuns = PLAYER_CONTROLLED_GUNS[playerUuid]
            if (controlledGuns != null) {
                controlledGuns.remove(gun)
                // Empty sets are dropped, so a player without guns has no key;
                // isPlayerControllingGun also checks for emptiness.
                if (controlledGuns.isEmpty()) {
                    PLAYER_CONTROLLED_GUNS.remove(playerUuid)
                }
                println("[EHG] 移除玩家控制的重机枪: ${player.m_7755_().getString()}, UUID: $playerUuid, 重机枪位置: ${gun.m_20183_()}")
                println("[EHG] 玩家现在控制的重机枪数量: ${controlledGuns.size}")
            }
        }
        
        // 添加一个方法来检查玩家是否正在控制重机枪
        @JvmStatic
        fun isPlayerControllingGun(player: net.minecraft.world.entity.player.Player): Boolean {
            val playerUuid = player.m_20148_().toString()
            return PLAYER_CONTROLLED_GUNS.containsKey(playerUuid) && PLAYER_CONTROLLED_GUNS[playerUuid]?.isNotEmpty() == true
        }
        
        fun createAttributes(): AttributeSupplier.Builder {
            return net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder()
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, MAX_HEALTH) // 重型武器血量
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, 10.0) // 重型护甲
        }

        /**
         * Six synced keys registered on this class. Their starting values come from m_8097_, and
         * the properties below read and write them through f_19804_.
         */
        private val DATA_YAW: EntityDataAccessor<Float> =
            SynchedEntityData.m_135353_(EHG1stGunEntity::class.java, EntityDataSerializers.f_135029_)
        private val DATA_PITCH: EntityDataAccessor<Float> =
            SynchedEntityData.m_135353_(EHG1stGunEntity::class.java, EntityDataSerializers.f_135029_)
        private val DATA_BEING_CONTROLLED: EntityDataAccessor<Boolean> =
            SynchedEntityData.m_135353_(EHG1stGunEntity::class.java, EntityDataSerializers.f_135035_)
        private val DATA_CONTROLLER_UUID: EntityDataAccessor<String> =
            SynchedEntityData.m_135353_(EHG1stGunEntity::class.java, EntityDataSerializers.f_135030_)
        private val DATA_HEALTH: EntityDataAccessor<Float> =
            SynchedEntityData.m_135353_(EHG1stGunEntity::class.java, EntityDataSerializers.f_135029_)
        private val DATA_IS_FIRING: EntityDataAccessor<Boolean> =
            SynchedEntityData.m_135353_(EHG1stGunEntity::class.java, EntityDataSerializers.f_135035_)

        // 模型角度限制 - 全向炮台设计，水平方向无限制，但只能抬起75度
        private const val MAX_ELEVATION = 75f // 垂直抬升角度限制
        /**
         * MAX_ELEVATION is used as the negative bound and MAX_DEPRESSION as the positive one,
         * giving −75..25, because updateGunDirection gives upward looks a negative pitch.
         */
        private const val MAX_DEPRESSION = 25f // 垂直下压角度限制
        
        // 控制距离限制
        private const val MAX_CONTROL_DISTANCE = 5.0
        /**
         * Hits below this amount are ignored by m_6469_ and leave health unchanged.
         */
        private const val MIN_DAMAGE_THRESHOLD = 10.0
        private const val MAX_HEALTH = 500.0

        // 发射参数
        private const val FIRE_RATE = 500 // 发射速度
        private const val FIRE_COOLDOWN = 2 // 2 ticks = 0.1秒高射速
        /**
         * This scales a unit direction vector, so the bullet starts with a velocity vector of
         * length 15.
         */
        private const val BULLET_VELOCITY = 15.0 // 高初速
        private const val BULLET_SPAWN_DISTANCE = 1.0 // 子弹生成距离
        private const val BULLET_SPAWN_HEIGHT_OFFSET = 0.7 // 子弹生成高度偏移
        
        // 静态映射来跟踪每个玩家控制的重机枪
        // 使用Set而不是单个对象，支持一个玩家同时控制多个重机枪
        private val PLAYER_CONTROLLED_GUNS = mutableMapOf<String, MutableSet<EHG1stGunEntity>>()
        
        // 静态映射来跟踪每个玩家的开火状态
        private val PLAYER_FIRING_STATE = mutableMapOf<String, Boolean>()
    }

    /**
     * Held only in memory and never saved; clients and saved data see only the synced flag and the
     * UUID string.
     */
    var controllingPlayer: Player? = null
        private set
    /**
     * Counts down by one on each tick of this gun and gates tickPlayerFiring; releaseControl
     * resets it to 0.
     */
    private var fireCooldown = 0
    private var wasFiring = false

    constructor(entityType: EntityType<out EHG1stGunEntity>, level: Level) : super(entityType, level) {
        // 确保重机枪在世界中保持稳定
        f_19794_ = true
    }
    
    // 添加一个属性来跟踪该重机枪是否正在开火
    var isFiring: Boolean
        get() = f_19804_.m_135370_(DATA_IS_FIRING)
        set(value) {
            f_19804_.m_135381_(DATA_IS_FIRING, value)
        }

    /**
     * Centres the gun horizontally on the block at its bottom face: BlockPos(10, 64, -3) gives
     * (10.5, 64.0, -2.5). The starting angle is taken from facing.
     */
    constructor(level: Level, pos: BlockPos, facing: Direction) : this(
        HCREndArmaments.EHG1ST_GUN.get(),
        level
    ) {
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_().toDouble(), pos.m_123343_() + 0.5)
        m_146922_(facing.m_122435_())
    }

    /**
     * Defaults are not controlled, zero angles, full 500 health and not firing. m_7378_ overwrites
     * only the keys present in saved data, so missing keys keep these values.
     */
    override fun m_8097_() {
        f_19804_.m_135372_(DATA_YAW, 0f)
        f_19804_.m_135372_(DATA_PITCH, 0f)
        f_19804_.m_135372_(DATA_BEING_CONTROLLED, false)
        f_19804_.m_135372_(DATA_CONTROLLER_UUID, "")
        f_19804_.m_135372_(DATA_HEALTH, MAX_HEALTH.toFloat())
        f_19804_.m_135372_(DATA_IS_FIRING, false)
    }

    override fun m_8119_() {
        super.m_8119_()

        // 重机枪是固定的，但可以被控制转向
        // 确保重机枪保持静止
        m_20256_(Vec3.f_82478_)

        // 更新冷却时间
        if (fireCooldown > 0) {
            // The decrement runs before tickPlayerFiring below, so a cooldown of 1 reaches 0 in
            // time to fire in this same tick.
            fireCooldown--
        }

        // 检查是否有玩家正在按住开火键，并执行开火
        // 只在服务器端执行开火
        if (!m_9236_().f_46443_) {
            tickPlayerFiring()
        }

        // 如果正在被控制，检查是否需要释放
        if (isBeingControlled && controllingPlayer != null) {
            // Control is held by an in-memory Player reference, so after loading from saved data
            // the flag may be true with no player, and the branch below releases it. The reference
            // is looked up again by UUID each tick, so a respawned or rejoined player takes the old
            // object's place, and one who has left releases the gun.
            val player = m_9236_().m_46003_(controllingPlayer!!.m_20148_()) ?: return releaseControl()
            controllingPlayer = player

            // 检查距离，如果太远则释放控制
            val distance = m_20270_(player)
            // A player 5.2 blocks away releases the gun; at exactly 5.0 they keep control.
            if (distance > MAX_CONTROL_DISTANCE) {
                releaseControl()
                return
            }

            // 更新模型方向以跟随玩家视线
            updateGunDirection()

            // 记录本tick的开火状态
            wasFiring = isFiring
        } else if (isBeingControlled && controllingPlayer == null) {
            // 控制玩家不存在，释放控制
            releaseControl()
        }
    }

    /**
     * Yaw is atan2(z, x) minus 90: a look of (0, 0, 1) gives 90 − 90 = 0, and (1, 0, 0) gives −90.
     * Pitch is the negated angle above the horizontal, so looking straight up gives −90, clamped
     * to −75, and straight down gives 90, clamped to 25. Nothing happens without a controller.
     */
    private fun updateGunDirection() {
        val player = controllingPlayer ?: return

        val playerLook = player.m_20154_()

        // 计算朝向
        // 模型朝向正X轴，所以需要减去90度来校正
        val yaw = Math.toDegrees(
            atan2(
                playerLook.f_82481_,
                playerLook.f_82479_
            )
        ).toFloat() - 90f
        val pitch =
            -Math.toDegrees(
                Math.atan2(
                    playerLook.f_82480_,
                    sqrt(playerLook.f_82479_ * playerLook.f_82479_ + playerLook.f_82481_ * playerLook.f_82481_)
                )
            ).toFloat()

        // 限制俯仰角范围，防止枪管穿过模型
        val clampedPitch = pitch.coerceIn(-MAX_ELEVATION, MAX_DEPRESSION)

        // 更新实体的朝向
        this.gunYaw = yaw
        // The angles go to the synced gunYaw/gunPitch and also through m_146922_/m_146926_ and
        // f_19859_/f_19860_. fire reads its angles back through m_146908_/m_146909_, not from
        // gunYaw/gunPitch.
        this.gunPitch = clampedPitch
        m_146922_(yaw)
        this.f_19859_ = yaw
        m_146926_(clampedPitch)
        f_19860_ = clampedPitch
    }

    /**
     * Only the server changes control. Whoever uses an unheld gun takes it, the controller's next
     * use releases it, and another player's use does nothing. SUCCESS is returned in every case,
     * client side included.
     */
    override fun m_6096_(player: Player, hand: InteractionHand): InteractionResult {
        if (!m_9236_().f_46443_) {
            if (!isBeingControlled) {
                // 开始控制
                startControl(player)
            } else if (controllingPlayer == player) {
                // 停止控制
                releaseControl()
            }
        }

        return InteractionResult.SUCCESS
    }

    /**
     * This does not check for an existing controller; callers must check isBeingControlled first,
     * as m_6096_ does. The synced values are set on either side, but the static map is changed
     * only on the server.
     */
    fun startControl(player: Player) {
        controllingPlayer = player
        f_19804_.m_135381_(DATA_BEING_CONTROLLED, true)
        f_19804_.m_135381_(DATA_CONTROLLER_UUID, player.m_20148_().toString())
        // 添加玩家控制的重机枪到映射中
        if (!m_9236_().f_46443_) {
            addPlayerControlledGun(player, this)
        }
        player.m_213846_(
            Component.m_237115_("message.hcr_endarmaments.ehg1st_gun.control_acquired")
        )
    }

    /**
     * The message and map removal read controllingPlayer, so they must run before it is nulled.
     * The firing flag is dropped only when the player's last gun is released, so a player holding
     * two guns keeps firing the other.
     */
    fun releaseControl() {
        controllingPlayer?.m_213846_(
            Component.m_237115_("message.hcr_endarmaments.ehg1st_gun.control_released")
        )
        // 从映射中移除玩家控制的重机枪
        if (!m_9236_().f_46443_) {
            controllingPlayer?.let { player ->
                removePlayerControlledGun(player, this)
                // 检查玩家是否不再控制任何重机枪，如果是则从firing state中也移除
                val playerUuid = player.m_20148_().toString()
                val controlledGuns = PLAYER_CONTROLLED_GUNS[playerUuid]
                if (controlledGuns == null || controlledGuns.isEmpty()) {
                    PLAYER_FIRING_STATE.remove(playerUuid)
                    println("[EHG] 玩家不再控制任何重机枪，移除开火状态: ${player.m_7755_().getString()}")
                }
            }
        }
        controllingPlayer = null
        f_19804_.m_135381_(DATA_BEING_CONTROLLED, false)
        f_19804_.m_135381_(DATA_CONTROLLER_UUID, "")
        isFiring = false
        wasFiring = false
        // With the cooldown back at 0, the next controller can fire on the first pass.
        fireCooldown = 0
    }

    private fun handleFireInput() {
        if (m_9236_().f_46443_) {
            // 在客户端检查开火键状态
            isFiring = KeyBindings.FIRE_KEY.m_90857_()
        }
        
        if (isBeingControlled) {
            // 这里可以添加粒子特效来显示持续开火
        }
    }

    /**
     * Runs only on the server. Each call spawns one bullet, passes the player to it through
     * m_5602_, and adds particles and a sound at the muzzle.
     */
    private fun fire(player: Player) {
        if (m_9236_().f_46443_) return
        
        // 获取射击方向
        val yaw = this.m_146908_()
        val pitch = this.m_146909_()

        // 计算弹道方向向量
        val yawRad = Math.toRadians(yaw.toDouble())
        val pitchRad = Math.toRadians(pitch.toDouble())

        val cosYaw = cos(yawRad)
        val sinYaw = sin(yawRad)
        val cosPitch = cos(pitchRad)
        val sinPitch = sin(pitchRad)

        // Yaw 0 and pitch 0 give (0, 0, 1), and yaw −90 gives (1, 0, 0), the inverse of
        // updateGunDirection. Pitch −75 gives y = sin 75° ≈ 0.97, which points upward. The vector
        // already has length 1, so m_82541_ only absorbs rounding.
        val directionX = -sinYaw * cosPitch
        val directionY = -sinPitch
        val directionZ = cosYaw * cosPitch

        val direction = Vec3(directionX, directionY, directionZ).m_82541_()

        // 计算生成位置，确保子弹从枪管内部发射
        val spawnPos = m_20182_()
            .m_82549_(direction.m_82490_(BULLET_SPAWN_DISTANCE)) // 前向偏移
            .m_82520_(0.0, BULLET_SPAWN_HEIGHT_OFFSET, 0.0) // 高度偏移，从枪管高度发射

        // 创建子弹并设置初始速度
        val velocity = direction.m_82490_(BULLET_VELOCITY)
        // Spawn example: a gun at (10.5, 64, -2.5) aimed at (0, 0, 1) spawns the bullet one block
        // ahead and 0.7 up, at (10.5, 64.7, -1.5).
        val bullet = EHG1stGunBullet(
            HCREndArmaments.EHG1ST_GUN_BULLET.get(),
            spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
            m_9236_()
        ).apply {
            m_5602_(player)
            m_20256_(velocity)
            
            // 设置初始朝向与速度向量一致
            m_146922_(yaw)
            m_146926_(-pitch)  // 俯仰角取反
            f_19859_ = m_146908_()
            f_19860_ = m_146909_()
        }

        m_9236_().m_7967_(bullet)

        // 添加高速射击效果
        addFireEffects(spawnPos, direction)
    }

    private fun addFireEffects(spawnPos: Vec3, direction: Vec3) {
        // 创建持续的射击粒子效果
        for (i in 0..2) {
            // Each axis offset lies in −0.15..0.15, so the three particles scatter within a
            // 0.3-wide cube around the muzzle.
            val offsetX = (Math.random() - 0.5) * 0.3
            val offsetY = (Math.random() - 0.5) * 0.3
            val offsetZ = (Math.random() - 0.5) * 0.3

            // Sent to the clients, as fire runs only on the server; a count of 0 gives one particle
            // moving at the given speed.
            (m_9236_() as ServerLevel).m_8767_(
                ParticleTypes.f_123762_,
                spawnPos.f_82479_ + offsetX,
                spawnPos.f_82480_ + offsetY,
                spawnPos.f_82481_ + offsetZ,
                0,
                direction.f_82479_ * 0.1,
                direction.f_82480_ * 0.1,
                direction.f_82481_ * 0.1,
                1.0
            )
        }

        // 播放高速射击音效
        m_9236_().m_6263_(
            null,
            m_20185_(), m_20186_(), m_20189_(),
            SoundEvents.f_12442_,
            SoundSource.HOSTILE,
            1.0f, 0.8f
        )
    }

    var gunYaw: Float
        get() = f_19804_.m_135370_(DATA_YAW)
        set(yaw) {
            f_19804_.m_135381_(DATA_YAW, yaw)
        }

    var gunPitch: Float
        get() = f_19804_.m_135370_(DATA_PITCH)
        set(pitch) {
            // 限制俯仰角范围，防止枪管穿过模型
            val clampedPitch = pitch.coerceIn(-MAX_ELEVATION, MAX_DEPRESSION)
            f_19804_.m_135381_(DATA_PITCH, clampedPitch)
        }

    /**
     * Read from synced data, so clients see it too. After loading it can be true while
     * controllingPlayer is null, which m_8119_ resolves by releasing.
     */
    val isBeingControlled: Boolean
        get() = f_19804_.m_135370_(DATA_BEING_CONTROLLED)

    /**
     * Only the UUID string of the controller is written; the firing flag, cooldown and player
     * reference are not saved.
     */
    override fun m_7380_(compoundTag: CompoundTag) {
        compoundTag.m_128350_("Yaw", this.gunYaw)
        compoundTag.m_128350_("Pitch", this.gunPitch)
        compoundTag.m_128379_("BeingControlled", this.isBeingControlled)
        compoundTag.m_128359_("ControllerUUID", f_19804_.m_135370_(DATA_CONTROLLER_UUID))
        compoundTag.m_128350_("Health", health)
    }

    /**
     * Each key is applied only if present. Pitch and Health go through clamping setters, so a
     * saved Health of 800 loads as 500 and a Pitch of 40 loads as 25.
     */
    override fun m_7378_(compoundTag: CompoundTag) {
        if (compoundTag.m_128441_("Yaw")) {
            this.gunYaw = compoundTag.m_128457_("Yaw")
        }
        if (compoundTag.m_128441_("Pitch")) {
            this.gunPitch = compoundTag.m_128457_("Pitch")
        }
        if (compoundTag.m_128441_("BeingControlled")) {
            f_19804_.m_135381_(DATA_BEING_CONTROLLED, compoundTag.m_128471_("BeingControlled"))
        }
        if (compoundTag.m_128441_("ControllerUUID")) {
            f_19804_.m_135381_(DATA_CONTROLLER_UUID, compoundTag.m_128461_("ControllerUUID"))
        }
        if (compoundTag.m_128441_("Health")) {
            health = compoundTag.m_128457_("Health")
        }
    }

    override fun onRemovedFromWorld() {
        // Releasing removes this gun from the static maps, which would otherwise keep holding it
        // in the controller's set.
        if (controllingPlayer != null) {
            releaseControl()
        }
        super.onRemovedFromWorld()
    }

    // 可被选中
    override fun m_6087_(): Boolean = true

    // 禁止移动
    override fun m_6094_(): Boolean = false

    // 生物造成的伤害不免疫，其余交给默认判定
    override fun m_6673_(damageSource: DamageSource): Boolean {
        // Returns false whenever m_7639_ of the source is a LivingEntity; otherwise it defers to
        // the parent's check.
        return damageSource.m_7639_() !is LivingEntity && super.m_6673_(damageSource)
    }
    
    // 承受伤害
    override fun m_6469_(damageSource: DamageSource, damageAmount: Float): Boolean {
        // 只有高伤害攻击才会造成实际伤害
        if (damageAmount < MIN_DAMAGE_THRESHOLD) {
            // A hit of 9.9 returns false and leaves health unchanged.
            return false
        }

        // 计算实际伤害
        val newHealth = health - damageAmount

        // With health 500, a hit of 30 leaves 470. With health 20, a hit of 25 gives −5, so
        // m_6074_ is called and the stored health stays at 20.
        if (newHealth <= 0) {
            // 销毁重机枪
            m_6074_()
            return true
        } else {
            health = newHealth
            return true
        }
    }

    // 获取/设置血量
    var health: Float
        get() = f_19804_.m_135370_(DATA_HEALTH)
        set(health) {
            // Every write is clamped to 0..500, whether it comes from damage or saved data.
            f_19804_.m_135381_(DATA_HEALTH, health.coerceIn(0f, MAX_HEALTH.toFloat()))
        }
    
    /**
     * Returns the same constant that createAttributes uses for the attribute value.
     */
    fun getMaxHealth(): Double {
        return MAX_HEALTH // 500血量
    }

    // 不受重力影响
    override fun m_20068_(): Boolean = true

    override fun m_6143_(): Float = 0.5f
}
