/*
 * A client-to-server message carrying one boolean fire state, registered as id 5. The server
 * handler passes the state, with the sending player, to EHG1stGunEntity.handlePlayerFireInput.
 */
package com.teldero.hcr_endarmaments.network;

import com.teldero.hcr_endarmaments.entity.EHG1stGunEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class FireInputMessage {
    private final boolean isFiring;

    public FireInputMessage(FriendlyByteBuf buffer) {
        this.isFiring = buffer.readBoolean();
    }

    public FireInputMessage(boolean isFiring) {
        this.isFiring = isFiring;
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeBoolean(isFiring);
    }

    public void handle(NetworkEvent.Context context) {
        // The call is queued rather than run here, and a null sender skips it.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                EHG1stGunEntity.handlePlayerFireInput(player, isFiring);
            }
        });
        context.setPacketHandled(true);
    }
}
