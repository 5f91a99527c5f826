/*
 * Runs missile target scans and entity-cache upkeep on a fixed pool of worker threads. Each scan
 * method collects entities with m_45976_ on the caller's thread, then submits a task that walks
 * that list and returns, through a Future, the candidate with the lowest m_20238_ value against
 * scanArea.m_82399_(), or null when none qualify. The static cache map is filled by
 * updateEntityCache at most once per expiry window, read by getEntityFromCache and pruned by
 * cleanupEntityCache. All of these share the one static pool, and shutdown stops it for every
 * caller.
 */
package com.teldero.hcr_endarmaments.util;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Shared pool of four threads for scans and cache upkeep. Every task submitted here runs off the
 * calling thread; the entities are gathered from the level on the calling thread first.
 */
public class AsyncTaskManager {
    private static final ExecutorService ASYNC_EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Map<UUID, Entity> ENTITY_CACHE = new ConcurrentHashMap<>();
    /**
     * Milliseconds, compared against differences of System.currentTimeMillis().
     */
    private static final long CACHE_EXPIRY_TIME = 5000;

    /**
     * Starts at 0, so the first updateEntityCache call always scans. It is set by the pool task
     * after the fill finishes, not when the fill is requested.
     */
    private static long lastCacheUpdate = 0;

    /**
     * Only entities for which m_20160_ is true are candidates, and each one is checked once per
     * Player in its m_20197_ list. The Future yields that carrier entity, never the player riding
     * it.
     */
    public static Future<Entity> submitAAFFMissileScanTask(Level level, AABB scanArea, Entity launcherEntity) {
        List<Entity> allEntities = level.m_45976_(Entity.class, scanArea);
        return ASYNC_EXECUTOR.submit(() -> {
            Entity closestValidEntity = null;
            double closestDistance = Double.MAX_VALUE;

            for (Entity entity : allEntities) {
                if (entity.m_20160_()) {
                    List<Entity> passengers = entity.m_20197_();
                    for (Entity passenger : passengers) {
                        // Because && binds tighter than ||, a pass succeeds when launcherEntity is
                        // null, or when the passenger is not the launcher player and the carrier
                        // is not launcherEntity. Example: launcher player P and another player Q
                        // are both in carrier V. The pass for P is rejected, but the pass for Q
                        // accepts V.
                        if (passenger instanceof Player player) {
                            // Skip the launcher itself and the vehicle carrying it
                            if (launcherEntity == null || 
                                (!(launcherEntity instanceof Player) || !player.equals(launcherEntity)) &&
                                !entity.equals(launcherEntity)) {

                                double distance = entity.m_20238_(scanArea.m_82399_());
                                // Strict < keeps the earliest entity on ties. A carrier with
                                // several players repeats the same comparison without effect.
                                if (distance < closestDistance) {
                                    closestDistance = distance;
                                    closestValidEntity = entity;
                                }
                            }
                        }
                    }
                }
            }
            return closestValidEntity;
        });
    }

    /**
     * Like the scan above, but a Player for which m_20159_ is false can itself be the result, so
     * the Future may hold either a player or a carrier.
     */
    public static Future<Entity> submitAAPFMissileScanTask(Level level, AABB scanArea, Entity launcherEntity) {
        List<Entity> allEntities = level.m_45976_(Entity.class, scanArea);
        return ASYNC_EXECUTOR.submit(() -> {
            Entity closestValidEntity = null;
            double closestDistance = Double.MAX_VALUE;

            for (Entity entity : allEntities) {
                // A Player that fails the m_20159_ test falls to the else-if branch and counts
                // only if m_20160_ is true for it.
                if (entity instanceof Player player && !player.m_20159_()) {
                    // Only player identity is checked here, so a non-player launcherEntity
                    // excludes no one in this branch.
                    if (launcherEntity == null || !player.equals(launcherEntity)) {
                        double distance = player.m_20238_(scanArea.m_82399_());
                        if (distance < closestDistance) {
                            closestDistance = distance;
                            closestValidEntity = player;
                        }
                    }
                } else if (entity.m_20160_()) {
                    List<Entity> passengers = entity.m_20197_();
                    for (Entity passenger : passengers) {
                        if (passenger instanceof Player player) {
                            // Skip the launcher itself and the vehicle carrying it
                            if (launcherEntity == null || 
                                (!(launcherEntity instanceof Player) || !player.equals(launcherEntity)) &&
                                !entity.equals(launcherEntity)) {

                                double distance = entity.m_20238_(scanArea.m_82399_());
                                if (distance < closestDistance) {
                                    closestDistance = distance;
                                    closestValidEntity = entity;
                                }
                            }
                        }
                    }
                }
            }
            return closestValidEntity;
        });
    }

    public static void updateEntityCache(Level level, AABB scanArea) {
        long currentTime = System.currentTimeMillis();

        // Example: a call 3000 ms after the last completed fill returns at once, while one at 5000
        // ms or later rescans.
        if (currentTime - lastCacheUpdate < CACHE_EXPIRY_TIME) {
            return;
        }

        List<Entity> allEntities = level.m_45976_(Entity.class, scanArea);
        ASYNC_EXECUTOR.submit(() -> {
            for (Entity entity : allEntities) {
                // Keys are m_20148_ values, so a rescan overwrites existing entries. Nothing is
                // removed here.
                ENTITY_CACHE.put(entity.m_20148_(), entity);
            }
            lastCacheUpdate = System.currentTimeMillis();
        });
    }

    /**
     * Returns whatever the latest completed fill stored under that key, or null. A fill may still
     * be pending on the pool.
     */
    public static Entity getEntityFromCache(UUID uuid) {
        return ENTITY_CACHE.get(uuid);
    }

    /**
     * Fire-and-forget: no Future is returned, so callers cannot tell when pruning has run. Entries
     * whose entity has m_213877_ true are removed.
     */
    public static void cleanupEntityCache() {
        ASYNC_EXECUTOR.submit(() -> {
            ENTITY_CACHE.entrySet().removeIf(entry -> {
                Entity entity = entry.getValue();
                return entity == null || entity.m_213877_();
            });
        });
    }

    /**
     * Waits up to 5000 ms for queued and running tasks, then calls shutdownNow. The pool is static
     * and is never recreated, so later submissions are rejected by the executor.
     */
    public static void shutdown() {
        ASYNC_EXECUTOR.shutdown();
        try {
            if (!ASYNC_EXECUTOR.awaitTermination(5000, TimeUnit.MILLISECONDS)) {
                ASYNC_EXECUTOR.shutdownNow();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without calling shutdownNow.
            Thread.currentThread().interrupt();
        }
    }
}
