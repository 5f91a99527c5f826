package com.teldero.hcr_endarmaments;

import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.entity.FlareEntity;
import com.teldero.hcr_endarmaments.network.NetworkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HCREndArmaments.MODID)
public class FlareManager {

    // Tick timing constants
    private static final int INITIAL_BURST_DURATION = 60; // 3 seconds in ticks
    private static final int INITIAL_BURST_INTERVAL = 5;  // 0.25 seconds in ticks
    private static final int LATER_BURST_INTERVAL = 20;   // 1 second in ticks
    private static final int LATER_BURST_COUNT = 5;

    // Map to track cooldowns per player (separate maps for server and client)
    private static final Map<UUID, Integer> serverCooldowns = new HashMap<>();
    private static final Map<UUID, Integer> clientCooldowns = new HashMap<>();

    // Map to track active release states for each player
    private static final Map<UUID, FlareReleaseState> releaseStates = new HashMap<>();

    // State tracker for flare release sequence
    private static class FlareReleaseState {
        int releaseTime = 0;
        int laterBurstCount = 0;
        int totalReleaseCount = 0;
    }

    /**
     * Attempt to deploy flares for the player with cooldown, going perpendicular to look direction
     */
    public static void deployFlares(Player player) {
        UUID playerUUID = player.m_20148_();

        if (player instanceof ServerPlayer serverPlayer) {
            // Check server-side cooldown
            if (serverCooldowns.containsKey(playerUUID) && serverCooldowns.get(playerUUID) > 0) {
                return; // Player is on cooldown
            }

            // Set cooldown using config value
            int cooldownTicks = HCREndArmamentsConfig.FLARE_COOLDOWN.get() * 20;
            serverCooldowns.put(playerUUID, cooldownTicks);

            // Start release state
            releaseStates.put(playerUUID, new FlareReleaseState());

            // Sync cooldown with client
            NetworkManager.sendFlareCooldownPacket(playerUUID, cooldownTicks, serverPlayer);
        } else {
            // Client-side: set cooldown immediately
            int cooldownTicks = HCREndArmamentsConfig.FLARE_COOLDOWN.get() * 20;
            // Client sets the cooldown on its own side only; no release state is created here, so
            // flares are spawned only by the server tick.
            clientCooldowns.put(playerUUID, cooldownTicks);
        }
    }

    /**
     * Server-side tick handler to manage cooldowns and flare release
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            // Update cooldowns
            Iterator<Map.Entry<UUID, Integer>> serverIterator = serverCooldowns.entrySet().iterator();
            while (serverIterator.hasNext()) {
                Map.Entry<UUID, Integer> entry = serverIterator.next();
                int remaining = entry.getValue() - 1;

                // A cooldown of 1 or less is removed on this tick; entries never stay at zero,
                // which lets the containsKey check in deployFlares also serve as an expiry test.
                if (remaining <= 0) {
                    serverIterator.remove(); // Cooldown finished
                } else {
                    entry.setValue(remaining);
                }
            }

            // Update release states
            Iterator<Map.Entry<UUID, FlareReleaseState>> releaseIterator =
                    releaseStates.entrySet().iterator();
            while (releaseIterator.hasNext()) {
                Map.Entry<UUID, FlareReleaseState> entry = releaseIterator.next();
                UUID playerUUID = entry.getKey();
                FlareReleaseState state = entry.getValue();

                ServerPlayer player;
                // Incremented before the checks, so the first tick seen is 1 and the first release
                // lands on tick 5, not tick 0.
                state.releaseTime++;

                boolean shouldRelease = false;

                // Initial burst (first 3 seconds, every 0.25 seconds)
                if (state.releaseTime <= INITIAL_BURST_DURATION) {
                    if (state.releaseTime % INITIAL_BURST_INTERVAL == 0) {
                        shouldRelease = true;
                    }
                }
                // Later bursts (every 1 second after 3 seconds, 5 times)
                else {
                    // Stop after 5 later flares
                    if (state.laterBurstCount >= LATER_BURST_COUNT) {
                        // Entry is removed on the first tick after the fifth later burst that is
                        // not itself a release; at tick 161 the count is already 5, so the state
                        // ends there.
                        releaseIterator.remove();
                        continue;
                    }

                    // Every 1 second interval
                    if ((state.releaseTime - INITIAL_BURST_DURATION) % LATER_BURST_INTERVAL == 0) {
                        shouldRelease = true;
                        // Counted only on a release tick, even if the player is then found offline
                        // and the state is dropped.
                        state.laterBurstCount++;
                    }
                }

                // Release flare if timing is correct
                if (shouldRelease) {
                    // Player is looked up only on a release tick, so someone who leaves between
                    // bursts keeps an entry until the next scheduled release.
                    player = event.getServer().m_6846_().m_11259_(playerUUID);
                    if (player != null) {
                        state.totalReleaseCount++;

                        // 12 initial releases + 5 later releases
                        int totalPossibleReleases = 17;
                        // The last two releases are slow flares
                        boolean isSlowFlare = state.totalReleaseCount >= (totalPossibleReleases - 1);

                        releaseFlaresToSides(player, isSlowFlare);
                    } else {
                        // Player left the game, clean up
                        releaseIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Client-side tick handler to manage local cooldowns
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            Iterator<Map.Entry<UUID, Integer>> clientIterator = clientCooldowns.entrySet().iterator();
            while (clientIterator.hasNext()) {
                Map.Entry<UUID, Integer> entry = clientIterator.next();
                int remaining = entry.getValue() - 1;

                if (remaining <= 0) {
                    clientIterator.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }
    }

    /**
     * Release flares to the right and left of the player, perpendicular to look direction
     */
    private static void releaseFlaresToSides(ServerPlayer player, boolean isSlowFlare) {
        Level level = player.m_9236_();
        // Flares start at eye height, one block out to each side.
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
        Vec3 lookVec = player.m_20154_().m_82541_();

        // Calculate perpendicular directions (right and left)
        Vec3 rightVec = new Vec3(-lookVec.f_82481_, 0, lookVec.f_82479_).m_82541_(); // Right side
        Vec3 leftVec = new Vec3(lookVec.f_82481_, 0, -lookVec.f_82479_).m_82541_();  // Left side

        // Base velocity for releasing
        double baseSpeed = isSlowFlare ? 0.15 : 0.5; // Slow for slow flares, normal speed otherwise

        // Right side flare
        Vec3 rightPos = playerPos.m_82549_(rightVec.m_82490_(1.0));
        // Sum of look and side directions points diagonally forward-outward before scaling to
        // baseSpeed.
        Vec3 rightVelocity = lookVec.m_82549_(rightVec).m_82541_().m_82490_(baseSpeed);
        FlareEntity rightFlare = new FlareEntity(
                level, rightPos.f_82479_, rightPos.f_82480_, rightPos.f_82481_,
                rightVelocity, player.m_20148_(), isSlowFlare);
        level.m_7967_(rightFlare);

        // Left side flare
        Vec3 leftPos = playerPos.m_82549_(leftVec.m_82490_(1.0));
        Vec3 leftVelocity = lookVec.m_82549_(leftVec).m_82541_().m_82490_(baseSpeed);
        FlareEntity leftFlare = new FlareEntity(
                level, leftPos.f_82479_, leftPos.f_82480_, leftPos.f_82481_,
                leftVelocity, player.m_20148_(), isSlowFlare);
        level.m_7967_(leftFlare);
    }

    /**
     * Get remaining cooldown for the player on the current side
     */
    public static int getRemainingCooldown(Player player) {
        UUID playerUUID = player.m_20148_();

        // Client and server keep separate maps, so the answer depends on which side this level
        // belongs to.
        if (player.m_9236_().f_46443_) {
            return clientCooldowns.getOrDefault(playerUUID, 0);
        } else {
            return serverCooldowns.getOrDefault(playerUUID, 0);
        }
    }

    /**
     * Sync cooldown from server to client
     */
    public static void setClientCooldown(UUID playerUUID, int cooldownTicks) {
        // Overwrites any local value, so the server copy wins over the one set in deployFlares.
        clientCooldowns.put(playerUUID, cooldownTicks);
    }
}
