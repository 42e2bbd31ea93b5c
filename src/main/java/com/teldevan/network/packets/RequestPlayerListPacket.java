/*
 * Empty request for the list of online players. Nothing is written or read, so decode just builds
 * a new instance. handle, on the server work queue, ignores senders that fail the m_20310_(2)
 * check and otherwise sends PlayerListPacket.build over m_11314_() to that sender only.
 */
package com.teldevan.network.packets;

import com.teldevan.network.PacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class RequestPlayerListPacket {

    public static void encode(RequestPlayerListPacket pkt, FriendlyByteBuf buf) {}

    public static RequestPlayerListPacket decode(FriendlyByteBuf buf) {
        return new RequestPlayerListPacket();
    }

    public static void handle(RequestPlayerListPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null || !sender.m_20310_(2)) return;

            MinecraftServer server = sender.m_20194_();
            // A missing server ends the request with no reply.
            if (server == null) return;

            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sender),
                    PlayerListPacket.build(server.m_6846_().m_11314_())
            );
        });
        // Marked handled at once, even when the queued work later drops the request.
        ctx.get().setPacketHandled(true);
    }
}
