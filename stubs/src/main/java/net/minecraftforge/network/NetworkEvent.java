// Stand-in for Forge's NetworkEvent (not the real class): the context a packet handler gets.
// The stand-in handles packets on the main thread, so queued work runs at once.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /** Nothing waits on the mark: the stand-in hands each packet to its handler once. */
        public void setPacketHandled(boolean handled) {}

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
