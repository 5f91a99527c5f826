package com.teldero.hcr_endarmaments.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * One packet type serves both directions. A rider reports turret yaw and pitch to the server,
 * which passes them on to every client tracking the turret.
 */
public class TurretRotationPacket {
    private final int entityId;
    private final float yaw;
    private final float pitch;
    /**
     * Set by the server from the actual sender; a value written here by a client is never
     * forwarded.
     */
    private final int playerId; // เก็บ ID ของ player ที่เป็นแหล่งที่มา

    public TurretRotationPacket(int entityId, float yaw, float pitch, int playerId) {
        this.entityId = entityId;
        this.yaw = yaw;
        this.pitch = pitch;
        this.playerId = playerId;
    }

    public static void encode(TurretRotationPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.entityId);
        buf.writeFloat(packet.yaw);
        buf.writeFloat(packet.pitch);
        buf.writeInt(packet.playerId); // เขียน playerId ด้วย
    }

    public static TurretRotationPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads follow encode's order: entity id,
        // yaw, pitch, player id.
        return new TurretRotationPacket(buf.readInt(), buf.readFloat(), buf.readFloat(), buf.readInt());
    }

    public static void handle(TurretRotationPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Direction decides which side this is. Both branches run on the main thread.
            if (ctx.get().getDirection() == NetworkDirection.PLAY_TO_SERVER) {
                // ฝั่ง Server - ส่งต่อให้ทุกคน
                handleOnServer(packet, ctx);
            } else {
                // ฝั่ง Client - อัปเดต turret
                handleOnClient(packet, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static void handleOnServer(TurretRotationPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player == null) return;
        // Only the vehicle the sender rides is turned, and the sender's own id goes on to the others.
        Entity entity = player.m_20202_();
        // Packets naming any other entity are dropped.
        if (entity == null || entity.m_19879_() != packet.entityId) return;

        // 1. อัปเดตข้อมูลของตัว Turret เอง
        entity.m_146922_(packet.yaw);
        entity.m_146926_(packet.pitch);

        // 2. ส่งแพ็คเก็ตนี้ต่อให้ Client ทุกคนที่ติดตาม Turret นี้อยู่
        //    ส่วนนี้จะทำให้ Client อื่นเห็นการหมุน
        NetworkManager.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), new TurretRotationPacket(packet.entityId, packet.yaw, packet.pitch, player.m_19879_()));

    }

    @SuppressWarnings("resource")
    private static void handleOnClient(TurretRotationPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // ฝั่ง Client - อัปเดต turret เท่านั้น
        Minecraft mc = Minecraft.m_91087_();
        // There is nothing to update before the local player exists.
        if (mc.f_91074_ == null) return;

        // Client ผู้เล่น (ที่สั่งยิง) จะเป็นคนที่ส่ง playerId ในแพ็คเก็ต
        // เราจะเช็คว่า Client ของเราเป็นคนเดียวกับผู้ที่สั่งยิงหรือไม่
        if (mc.f_91074_.m_19879_() == packet.playerId) {
            return; // ถ้าใช่ -> ไม่ต้องทำอะไร (เพราะ local หมุนไปแล้ว)
        }

        // ถ้าไม่ใช่ -> เป็น "ผู้เล่นอื่น" ทำการอัปเดต Turret ตามปกติ
        Entity entity = mc.f_91074_.m_9236_().m_6815_(packet.entityId);
        // The turret may not be loaded on this client.
        if (entity == null) return;

        entity.m_146922_(packet.yaw);
        entity.m_146926_(packet.pitch);
    }
}
