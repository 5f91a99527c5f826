/*
 * A server-to-client snapshot of one player: inventory stacks, position and health.
 * RadioStationMenu builds it on the server and NetworkManager sends it. On the client, the handler
 * passes every field to the PlayerInventoryManager singleton. The buffer constructor and toBytes
 * must keep the same field order: UUID, stack count, stacks, x, y, z, health, maxHealth.
 */
package com.teldero.hcr_endarmaments.network;

import com.teldero.hcr_endarmaments.client.PlayerInventoryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class PlayerInventoryPacket {
    private final UUID playerUUID;
    private final List<ItemStack> inventoryItems;
    private final double x;
    private final double y;
    private final double z;
    private final float health;
    private final float maxHealth;

    public PlayerInventoryPacket(UUID playerUUID, List<ItemStack> inventoryItems, double x, double y, double z, float health, float maxHealth) {
        this.playerUUID = playerUUID;
        // Stores the caller's list as given; RadioStationMenu passes a newly built ArrayList.
        this.inventoryItems = inventoryItems;
        this.x = x;
        this.y = y;
        this.z = z;
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public PlayerInventoryPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        // The count written by toBytes sizes the list and bounds the loop; a count of 0 gives an
        // empty list.
        int size = buf.readInt();
        this.inventoryItems = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            this.inventoryItems.add(buf.m_130267_());
        }
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.health = buf.readFloat();
        this.maxHealth = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerUUID);
        buf.writeInt(inventoryItems.size());
        for (ItemStack stack : inventoryItems) {
            buf.m_130055_(stack);
        }
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(health);
        buf.writeFloat(maxHealth);
    }

    public void handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            // ฝั่งไคลเอนต์: อัปเดต PlayerInventoryManager
            PlayerInventoryManager.getInstance().updatePlayerInventory(playerUUID, inventoryItems, x, y, z, health, maxHealth);
        });
        context.setPacketHandled(true);
    }

    public UUID getPlayerUUID() {
        return playerUUID;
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
