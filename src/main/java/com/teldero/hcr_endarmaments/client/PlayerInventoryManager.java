/*
 * Keeps, for each player UUID, the last inventory contents, position and health it was given, in
 * one shared instance. updatePlayerInventory replaces any earlier entry for the same player, and
 * getPlayerInventory reads it back. PlayerInventoryData is a holder with final fields for those
 * values.
 */
package com.teldero.hcr_endarmaments.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

/**
 * Client-side store of the latest inventory snapshot received for each player.
 */
public class PlayerInventoryManager {
    /**
     * The single shared instance; getInstance always returns it.
     */
    private static final PlayerInventoryManager INSTANCE = new PlayerInventoryManager();
    /**
     * Keyed by UUID. Nothing here removes entries, so a player's last snapshot stays after later
     * calls for other players.
     */
    private final Map<UUID, PlayerInventoryData> inventories = new HashMap<>();

    public static PlayerInventoryManager getInstance() {
        return INSTANCE;
    }

    public void updatePlayerInventory(UUID playerUUID, List<ItemStack> inventoryItems, double x, double y, double z, float health, float maxHealth) {
        // put overwrites, so only the newest snapshot per player is kept. The list is stored as
        // passed, not copied.
        inventories.put(playerUUID, new PlayerInventoryData(inventoryItems, x, y, z, health, maxHealth));
    }

    /**
     * Null until a snapshot for this player has arrived.
     */
    public PlayerInventoryData getPlayerInventory(UUID playerUUID) {
        return inventories.get(playerUUID);
    }

    public static class PlayerInventoryData {
        /**
         * The same list reference given to the constructor, so later changes to that list show
         * through getInventoryItems.
         */
        private final List<ItemStack> inventoryItems;
        private final double x;
        private final double y;
        private final double z;
        private final float health;
        private final float maxHealth;

        public PlayerInventoryData(List<ItemStack> inventoryItems, double x, double y, double z, float health, float maxHealth) {
            this.inventoryItems = inventoryItems;
            this.x = x;
            this.y = y;
            this.z = z;
            this.health = health;
            this.maxHealth = maxHealth;
        }

        public List<ItemStack> getInventoryItems() {
            return inventoryItems;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getZ() {
            return z;
        }

        public float getHealth() {
            return health;
        }

        public float getMaxHealth() {
            return maxHealth;
        }
    }
}
