// Plain stand-in for Forge's class net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

// Both sides share the process: each message is encoded, decoded and handed to the other side's handler.
public class SimpleChannel {
    public record Sent(NetworkDirection direction, Object message, boolean delivered) {}

    record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public final ResourceLocation name;
    // Every message sent on this channel, in order, for tests.
    public final List<Sent> sent = new ArrayList<>();
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    public final Map<Integer, Codec<?>> byIndex = new HashMap<>(); // read by tests

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byClass.put(type, codec);
        byIndex.put(index, codec);
    }

    public <M> void sendToServer(M message) {
        UUID local = localPlayer();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = local == null || server == null ? null : server.m_6846_().m_11259_(local);
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender, sender != null);
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        if (direction == NetworkDirection.PLAY_TO_SERVER) sendToServer(message);
        else deliver(message, direction, null, connection.player.equals(localPlayer()));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        UUID local = localPlayer();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer client = local == null || server == null ? null : server.m_6846_().m_11259_(local);
        // Unlike Forge, which sends to every matching player, only the local client's player is
        // tested against the target and can receive the message.
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, client != null && target.receives.test(client));
    }

    private static UUID localPlayer() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null || mc.f_91074_ == null ? null : mc.f_91074_.m_20148_();
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, boolean reachable) {
        sent.add(new Sent(direction, message, reachable));
        Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on channel " + name);
        if (!reachable) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(codec.index);
        codec.encoder.accept(message, buf);
        Codec<Object> receiver = (Codec<Object>) byIndex.get(buf.readByte() & 0xFF);
        Object decoded = receiver.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        receiver.handler.accept(decoded, () -> context);
    }
}
