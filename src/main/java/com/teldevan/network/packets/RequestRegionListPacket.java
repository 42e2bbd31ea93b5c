/*
 * Empty request for the region list. On the server work queue it answers with
 * RegionListPacket.fromAll(), sent only to a sender that passes the m_20310_(2) check. Unlike the
 * player list request, it needs no server reference.
 */
package com.teldevan.network.packets;

import com.teldevan.network.PacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class RequestRegionListPacket {

    public static void encode(RequestRegionListPacket pkt, FriendlyByteBuf buf) {}

    public static RequestRegionListPacket decode(FriendlyByteBuf buf) {
        return new RequestRegionListPacket();
    }

    public static void handle(RequestRegionListPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // Requests that fail the check are dropped without any reply.
            if (sender == null || !sender.m_20310_(2)) return;
            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sender),
                    RegionListPacket.fromAll()
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
