/*
 * A server-to-client message giving one player UUID's flare cooldown in ticks.
 * NetworkManager.sendFlareCooldownPacket builds and sends it, and the handler stores the value
 * through FlareManager.setClientCooldown.
 */
package com.teldero.hcr_endarmaments.network;

import com.teldero.hcr_endarmaments.FlareManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class FlareCooldownPacket {
    private final UUID playerUUID;
    private final int cooldownTicks;

    public FlareCooldownPacket(UUID playerUUID, int cooldownTicks) {
        this.playerUUID = playerUUID;
        this.cooldownTicks = cooldownTicks;
    }

    public FlareCooldownPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        // Reads the UUID and then the int, the same order toBytes writes them, so the two methods
        // must change together.
        this.cooldownTicks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerUUID);
        buf.writeInt(cooldownTicks);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // ฝั่งไคลเอนต์
            FlareManager.setClientCooldown(playerUUID, cooldownTicks);
        });
        ctx.get().setPacketHandled(true);
    }
}
