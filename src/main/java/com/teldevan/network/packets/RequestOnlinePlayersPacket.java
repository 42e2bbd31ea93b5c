/*
 * Carries no payload. When it reaches the server, the handler checks the sender, collects the
 * names of all online players, and answers only that sender with an OnlinePlayersPacket. encode
 * writes nothing and decode reads nothing, so the arrival of the message is itself the request.
 */
package com.teldevan.network.packets;

import com.teldevan.network.PacketHandler;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Клиент-сервер: Клиент → Сервер.
 * Запрашивает получение актуального списка онлайн-игроков.
 */
public class RequestOnlinePlayersPacket {

    public static void encode(RequestOnlinePlayersPacket pkt, FriendlyByteBuf buf) {
        // нет данных
    }

    public static RequestOnlinePlayersPacket decode(FriendlyByteBuf buf) {
        return new RequestOnlinePlayersPacket();
    }

    public static void handle(RequestOnlinePlayersPacket pkt,
                              Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // As in RegionActionPacket, a missing sender or one failing m_20310_(2) gets no reply
            // at all.
            if (sender == null || !sender.m_20310_(2)) return;

            MinecraftServer server = sender.m_20194_();
            if (server == null) return;

            // Names are gathered in the server's list order at the moment the queued work runs,
            // which may differ from when the packet arrived.
            List<String> names = server.m_6846_().m_11314_().stream()
                    .map(p -> p.m_36316_().getName())
                    .collect(Collectors.toList());

            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sender),
                    new OnlinePlayersPacket(names)
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
