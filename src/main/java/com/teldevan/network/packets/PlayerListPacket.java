/*
 * Sends the server's view of online players to the client's PlayerListScreen, each with five admin
 * flags and a game-mode number. On the server, build turns ServerPlayer objects into PlayerEntry
 * rows by asking AdminState for each flag by UUID. encode writes a count and then each entry's
 * fields, and decode reads them back in the same order. Any change to PlayerEntry's components
 * needs matching edits to build, encode and decode.
 */
package com.teldevan.network.packets;

import com.teldevan.events.AdminState;
import com.teldevan.gui.PlayerListScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Клиент-сервер: Сервер → Клиент.
 * Передаёт список всех онлайн-игроков с их текущими флагами состояния.
 */
public class PlayerListPacket {

    /**
     * Component order is also the wire order: uuid, name, the five booleans, then gameMode.
     * Reordering components without changing encode and decode would silently assign flags to the
     * wrong fields.
     */
    public record PlayerEntry(
            UUID    uuid,
            String  name,
            boolean frozen,
            boolean mutedChat,
            boolean mutedVoice,
            boolean noBreak,
            boolean noPlace,
            int     gameMode
    ) {}

    public final List<PlayerEntry> players;

    public PlayerListPacket(List<PlayerEntry> players) {
        this.players = players;
    }

    public static void encode(PlayerListPacket pkt, FriendlyByteBuf buf) {
        // The entry count goes out first with writeInt, and decode reads it with readInt to size
        // its loop; an empty list sends just 0.
        buf.writeInt(pkt.players.size());
        for (PlayerEntry e : pkt.players) {
            buf.m_130077_(e.uuid());
            buf.m_130070_(e.name());
            buf.writeBoolean(e.frozen());
            buf.writeBoolean(e.mutedChat());
            buf.writeBoolean(e.mutedVoice());
            buf.writeBoolean(e.noBreak());
            buf.writeBoolean(e.noPlace());
            buf.writeInt(e.gameMode());
        }
    }

    public static PlayerListPacket decode(FriendlyByteBuf buf) {
        int count = buf.readInt();
        List<PlayerEntry> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Java evaluates constructor arguments left to right, so these reads consume the
            // buffer in exactly the field order encode wrote.
            list.add(new PlayerEntry(
                    buf.m_130259_(), buf.m_130277_(),
                    buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                    buf.readBoolean(), buf.readBoolean(), buf.readInt()
            ));
        }
        return new PlayerListPacket(list);
    }

    public static void handle(PlayerListPacket pkt,
                              Supplier<NetworkEvent.Context> ctx) {
        // The decoded list reaches the screen on the main thread through enqueueWork.
        ctx.get().enqueueWork(() ->
                PlayerListScreen.receivePlayerList(pkt.players));
        ctx.get().setPacketHandled(true);
    }

    /** Заполняет PlayerListPacket из текущего серверного состояния. */
    public static PlayerListPacket build(List<ServerPlayer> serverPlayers) {
        List<PlayerEntry> list = new ArrayList<>();
        for (ServerPlayer sp : serverPlayers) {
            // The same id keys every AdminState lookup below, so each row's flags belong to this
            // player.
            UUID id = sp.m_20148_();
            list.add(new PlayerEntry(
                    id,
                    sp.m_36316_().getName(),
                    AdminState.isFrozen(id),
                    AdminState.isMuted(id),
                    AdminState.isVoiceMuted(id),
                    AdminState.isBreakBanned(id),
                    AdminState.isPlaceBanned(id),
                    sp.f_8941_.m_9290_().m_46392_()
            ));
        }
        return new PlayerListPacket(list);
    }
}
