/*
 * A network message with no data: encoding and decoding write and read nothing. Its arrival makes
 * the client run FlashEffectHandler.triggerFlashEffect.
 */
package com.teldero.hcr_endarmaments.network;

import com.teldero.hcr_endarmaments.client.FlashEffectHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to start the flash overlay; it carries no data.
 */
public class FlashEffectPacket {
    public FlashEffectPacket() {
    }

    public FlashEffectPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued instead of run directly, so the handler runs on the game thread rather than the
        // network thread.
        ctx.get().enqueueWork(FlashEffectHandler::triggerFlashEffect);
        // Marks the message as handled for the network layer.
        ctx.get().setPacketHandled(true);
    }
}
