/*
 * Runs a timed missile-wave challenge for each player, stored by UUID in a static map that holds
 * one PlayerChallenge per player while it runs. startChallenge builds and registers the challenge,
 * and start sends the opening messages and spawns the first wave at once. serverTick walks a
 * snapshot of the map and ticks each challenge, which spawns a wave every 600 ticks and counts the
 * waves down. A challenge leaves the map through stopChallenge: when its waves reach zero, when
 * m_213877_ is true for its player inside tick, or when the player dies.
 */
package com.teldero.hcr_endarmaments.challenge;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.AAFFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AAPFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.APFEndRodMissileEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus so that the static onPlayerDeath receives LivingDeathEvents.
 */
@Mod.EventBusSubscriber(modid = HCREndArmaments.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MissileChallengeManager {
    // 存储当前活跃的挑战，使用玩家的唯一标识(UUID)作为键
    private static final Map<UUID, PlayerChallenge> activeChallenges = new HashMap<>();
    private static final Random random = new Random();

    // 挑战参数
    private static final int CHALLENGE_DURATION_SECONDS = 300; // 5分钟 = 300秒
    private static final int SPAWN_INTERVAL_SECONDS = 30; // 30秒
    private static final int SPAWN_DISTANCE = 50; // 50格
    private static final int MISSILES_PER_SPAWN = 2; // 2个导弹
    private static final int TOTAL_WAVES = 10; // 总波数

    // 挑战状态类
    private static class PlayerChallenge {
        /**
         * Held for the whole challenge; the messages, the spawn position and the level all come
         * from this reference.
         */
        private final ServerPlayer player;
        private final int difficulty;
        private final UUID playerUUID;
        /**
         * Decremented once per spawnMissiles call; tick ends the challenge once it is zero.
         */
        private int remainingWaves;
        /**
         * Counts ticks since start, so the first timed wave comes 600 ticks after the one spawned
         * at once.
         */
        private int ticksElapsed;
        private boolean isRunning;

        public PlayerChallenge(ServerPlayer player, int difficulty) {
            this.player = player;
            this.difficulty = difficulty;
            // Read once here and reused as the map key for stopChallenge and as the UUID passed to
            // every missile.
            this.playerUUID = player.m_20148_();
            // start spends one wave at once.
            this.remainingWaves = TOTAL_WAVES; // 总共10波（300秒/30秒）
            this.ticksElapsed = 0;
            this.isRunning = false;
        }

        // 开始挑战
        public void start() {
            isRunning = true;
            player.m_213846_(Component.m_237113_("导弹挑战已开始！难度：" + difficulty));
            player.m_213846_(Component.m_237113_("将在5分钟内，每30秒生成2个导弹！"));
            spawnMissiles(); // 立即生成第一波导弹
        }

        // 停止挑战
        public void stop() {
            isRunning = false;
        }

        // 每一刻都会调用这个方法
        public void tick() {
            if (!isRunning) return;
            // A player who has left the game ends the challenge, so a new one can start on return.
            if (player.m_213877_()) {
                stopChallenge(playerUUID);
                return;
            }

            ticksElapsed++;

            // 每30秒生成一次导弹 (600 ticks)
            if (ticksElapsed % (SPAWN_INTERVAL_SECONDS * 20) == 0) {
                spawnMissiles();
            }

            // 挑战时长检查
            if (remainingWaves <= 0) {
                // Checked after the spawn in the same tick, so the challenge ends on tick 5400,
                // right after the tenth wave. The message below still reaches the player because
                // this object keeps its own reference.
                stopChallenge(playerUUID);
                player.m_213846_(Component.m_237113_("导弹挑战结束！你成功存活了5分钟！"));
            }
        }

        // 生成导弹
        private void spawnMissiles() {
            // With this guard, a call after the last wave spawns nothing and the count never goes
            // below zero.
            if (remainingWaves <= 0) return;

            remainingWaves--;
            // The count shown is taken after the decrement, so the first wave reports 9 and the
            // last reports 0.
            player.m_213846_(Component.m_237113_("导弹生成！剩余批次：" + remainingWaves));

            ServerLevel level = player.m_284548_();
            // Read once per wave, so both missiles aim at where the player stood when the wave
            // spawned, not at where the player moves later.
            Vec3 playerPos = player.m_20182_();

            // 生成两个导弹
            for (int i = 0; i < MISSILES_PER_SPAWN; i++) {
                // 随机角度，在玩家周围50格的圆周上生成
                double angle = random.nextDouble() * Math.PI * 2;
                // A uniform angle on a horizontal circle of radius 50 around the player. For
                // example, angle 0 gives spawnX = player x + 50 and spawnZ = player z; angle π/2
                // gives about player x and player z + 50.
                double spawnX = playerPos.f_82479_ + Math.cos(angle) * SPAWN_DISTANCE;
                double spawnZ = playerPos.f_82481_ + Math.sin(angle) * SPAWN_DISTANCE;
                double spawnY = playerPos.f_82480_ + 10 + random.nextDouble() * 10; // 高度在10-20之间

                // 根据难度选择要生成的导弹类型
                double randomValue = random.nextDouble();
                // Every branch below assigns this, and default covers any difficulty other than 1
                // to 4, such as 0 or 5, so it is always set before use.
                Entity missileEntity;

                // One randomValue in [0, 1) picks the type by threshold. In case 2, for example,
                // 0.8 is not below 0.75 but is below 0.85, so it gives an APF missile.
                switch (difficulty) {
                    case 1:
                        if (randomValue < 0.75) {
                            // 75% 概率: APF导弹
                            missileEntity = new APFEndRodMissileEntity(
                                    HCREndArmaments.APF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                    playerUUID, null, level
                            );
                        } else {
                            // 25% 概率: AAPF导弹
                            missileEntity = new AAPFEndRodMissileEntity(
                                    HCREndArmaments.AAPF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                    playerUUID, null, level
                            );
                        }
                        break;
                    case 2:
                        if (randomValue < 0.75) {
                            // 75% 概率: AAPF导弹
                            missileEntity = new AAPFEndRodMissileEntity(
                                    HCREndArmaments.AAPF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                    playerUUID, null, level
                            );
                        } else if (randomValue < 0.85) {
                            // 10% 概率: APF导弹
                            missileEntity = new APFEndRodMissileEntity(
                                    HCREndArmaments.APF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                    playerUUID, null, level
                            );
                        } else {
                            // 15% 概率: AAFF导弹
                            missileEntity = new AAFFEndRodMissileEntity(
                                    HCREndArmaments.AAFF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                    playerUUID, null, level
                            );
                        }
                        break;
                    case 3:
                        if (randomValue < 0.5) {
                            // 50% 概率: AAPF导弹
                            missileEntity = new AAPFEndRodMissileEntity(
                                    HCREndArmaments.AAPF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                    playerUUID, null, level
                            );
                        } else {
                            // 50% 概率: AAFF导弹
                            missileEntity = new AAFFEndRodMissileEntity(
                                    HCREndArmaments.AAFF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                    playerUUID, null, level
                            );
                        }
                        break;
                    case 4:
                        // 100% 概率: AAFF导弹
                        missileEntity = new AAFFEndRodMissileEntity(
                                HCREndArmaments.AAFF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                playerUUID, null, level
                        );
                        break;
                    default:
                        // 默认使用AAPF导弹
                        missileEntity = new AAPFEndRodMissileEntity(
                                HCREndArmaments.AAPF_END_ROD_MISSILE.get(), spawnX, spawnY, spawnZ,
                                playerUUID, null, level
                        );
                        break;
                }

                // 设置速度使导弹飞向玩家
                Vec3 direction = playerPos.m_82492_(spawnX, spawnY, spawnZ).m_82541_();
                missileEntity.m_20256_(direction.m_82490_(0.4)); // 速度可调整

                // 将实体添加到世界
                level.m_7967_(missileEntity);
            }
        }
    }

    // 开始一个新的导弹挑战
    public static boolean startChallenge(ServerPlayer player, int difficulty) {
        // A second start for the same player returns false and leaves the running challenge as it
        // is, whatever difficulty is asked for.
        if (activeChallenges.containsKey(player.m_20148_())) {
            return false; // 玩家已有进行中的挑战
        }

        PlayerChallenge challenge = new PlayerChallenge(player, difficulty);
        activeChallenges.put(player.m_20148_(), challenge);
        challenge.start();
        return true;
    }

    // 停止挑战
    public static void stopChallenge(UUID playerUUID) {
        // remove returns null for an unknown or already stopped UUID, so repeated calls have no
        // effect.
        PlayerChallenge challenge = activeChallenges.remove(playerUUID);
        if (challenge != null) {
            challenge.stop();
        }
    }

    // 处理玩家死亡事件
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Fires on every living entity's death; only players with an entry in the map are handled.
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            UUID playerUUID = player.m_20148_();

            if (activeChallenges.containsKey(playerUUID)) {
                // The challenge is stopped even when the player is not a ServerPlayer; only the
                // notice depends on that check.
                stopChallenge(playerUUID);
                // 通知玩家挑战失败
                if (player instanceof ServerPlayer) {
                    ServerPlayer serverPlayer = (ServerPlayer) player;
                    serverPlayer.m_213846_(Component.m_237113_("你的导弹挑战已中断！"));
                }
            }
        }
    }

    // 服务器更新 - 推进所有活跃挑战
    public static void serverTick() {
        // Iterates over a copy because tick can call stopChallenge, which removes entries from
        // activeChallenges; changing the live map during its own iteration would throw
        // ConcurrentModificationException.
        for (UUID playerUUID : new HashMap<>(activeChallenges).keySet()) {
            PlayerChallenge challenge = activeChallenges.get(playerUUID);
            if (challenge != null) {
                challenge.tick();
            }
        }
    }
}
