/*
 * A client-to-server request that names a target player by UUID.
 * NetworkManager.sendRequestPlayerInventoryPacket sends it. On the server, the handler forwards it
 * only when the sender's f_36096_ is a RadioStationMenu, and that menu replies with a
 * PlayerInventoryPacket.
 */
package com.teldero.hcr_endarmaments.network;

import com.teldero.hcr_endarmaments.menu.RadioStationMenu;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RequestPlayerInventoryPacket {
    private final UUID targetPlayerUUID;

    public RequestPlayerInventoryPacket(UUID targetPlayerUUID) {
        this.targetPlayerUUID = targetPlayerUUID;
    }

    public RequestPlayerInventoryPacket(FriendlyByteBuf buf) {
        this.targetPlayerUUID = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(targetPlayerUUID);
    }

    public void handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            // ฝั่งเซิร์ฟเวอร์: ดึงข้อมูล inventory ของผู้เล่น
            ServerPlayer serverPlayer = context.getSender();
            // A null sender or any other open menu turns the request into a no-op.
            if (serverPlayer != null && serverPlayer.f_36096_ instanceof RadioStationMenu) {
                RadioStationMenu menu = (RadioStationMenu) serverPlayer.f_36096_;
                menu.handleRequestPlayerInventory(targetPlayerUUID, serverPlayer);
            }
        });
        context.setPacketHandled(true);
    }

    public UUID getTargetPlayerUUID() {
        return targetPlayerUUID;
    }
}
