// Plain stand-in for Forge's class net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    // What a message handler learns about the delivery: direction and, towards the server, the sending player.
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        /**
         * Ignored here, while Forge records the flag on the context.
         */
        public void setPacketHandled(boolean handled) { }

        // Both sides live in this thread, so the work runs at once on the receiving side.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
