/*
 * Owns the mod's single SimpleChannel, registers six message types on it and offers send helpers
 * for both directions. registerPackets has to run before any helper sends, because the channel can
 * only encode classes registered on it. Server-to-client helpers target one ServerPlayer's
 * connection, and client-to-server helpers use sendToServer.
 */
package com.teldero.hcr_endarmaments.network;

import com.teldero.hcr_endarmaments.HCREndArmaments;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkManager {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both accept checks use equals on PROTOCOL_VERSION, so either side refuses a peer that
     * reports any other version string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(HCREndArmaments.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void registerPackets() {
        // Ids 0 to 5 identify each message on the wire, so both sides must register the same
        // classes under the same ids.
        CHANNEL.registerMessage(0, FlareCooldownPacket.class, FlareCooldownPacket::toBytes, FlareCooldownPacket::new, FlareCooldownPacket::handle);
        CHANNEL.registerMessage(1, FlashEffectPacket.class, FlashEffectPacket::toBytes, FlashEffectPacket::new, FlashEffectPacket::handle);
        CHANNEL.registerMessage(2, TurretRotationPacket.class,
                TurretRotationPacket::encode,
                TurretRotationPacket::decode,
                TurretRotationPacket::handle);
        //การลงทะเบียนสำหรับ RadioStation
        CHANNEL.registerMessage(3, PlayerInventoryPacket.class, PlayerInventoryPacket::toBytes, PlayerInventoryPacket::new, (packet, context) -> packet.handle(context.get()));
        // This entry, the one for id 3 and the one for id 5 unwrap the Supplier, so their handle
        // methods receive the context itself.
        CHANNEL.registerMessage(4, RequestPlayerInventoryPacket.class, RequestPlayerInventoryPacket::toBytes, RequestPlayerInventoryPacket::new, (packet, context) -> packet.handle(context.get()));
        CHANNEL.registerMessage(5, FireInputMessage.class, FireInputMessage::toBytes, FireInputMessage::new, (packet, context) -> packet.handle(context.get()));
    }

    public static void sendFlareCooldownPacket(UUID playerUUID, int cooldownTicks, ServerPlayer serverPlayer) {
        FlareCooldownPacket packet = new FlareCooldownPacket(playerUUID, cooldownTicks);
        CHANNEL.sendTo(packet, serverPlayer.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToPlayer(FlashEffectPacket flashEffectPacket, ServerPlayer serverPlayer) {
        CHANNEL.sendTo(flashEffectPacket, serverPlayer.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendPlayerInventoryPacket(PlayerInventoryPacket packet, ServerPlayer serverPlayer) {
        CHANNEL.sendTo(packet, serverPlayer.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendRequestPlayerInventoryPacket(UUID targetPlayerUUID) {
        CHANNEL.sendToServer(new RequestPlayerInventoryPacket(targetPlayerUUID));
    }

    public static void sendFireInputPacket(boolean isFiring) {
        CHANNEL.sendToServer(new FireInputMessage(isFiring));
    }

    /**
     * The no-argument form always sends a firing state of true.
     */
    public static void sendFireInputPacket() {
        CHANNEL.sendToServer(new FireInputMessage(true));
    }
}
