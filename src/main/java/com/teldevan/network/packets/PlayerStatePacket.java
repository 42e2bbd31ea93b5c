/*
 * Delivers one player's current admin flags and game-mode number to the client so
 * PlayerEditorScreen.updateState can refresh its view. After the UUID the payload has a fixed
 * size: five booleans, then one int, written by encode and read by decode in the same order.
 * handle queues the update through enqueueWork instead of applying it during decoding.
 */
package com.teldevan.network.packets;

import com.teldevan.gui.PlayerEditorScreen;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Клиент-сервер: Сервер → Клиент.
 * Сообщает клиенту текущие флаги состояния (frozen, muted, ban и т.д.)
 * выбранного игрока для PlayerEditorScreen.
 */
public class PlayerStatePacket {

    public final UUID    uuid;
    public final boolean frozen;
    public final boolean mutedChat;
    public final boolean mutedVoice;
    public final boolean noBreak;
    public final boolean noPlace;
    public final int     gameMode;

    public PlayerStatePacket(UUID uuid,
                             boolean frozen, boolean mutedChat, boolean mutedVoice,
                             boolean noBreak, boolean noPlace, int gameMode) {
        this.uuid       = uuid;
        this.frozen     = frozen;
        this.mutedChat  = mutedChat;
        this.mutedVoice = mutedVoice;
        this.noBreak    = noBreak;
        this.noPlace    = noPlace;
        this.gameMode   = gameMode;
    }

    public UUID uuid() { return uuid; }
    public boolean frozen() { return frozen; }
    public boolean mutedChat() { return mutedChat; }
    public boolean mutedVoice() { return mutedVoice; }
    public boolean noBreak() { return noBreak; }
    public boolean noPlace() { return noPlace; }
    public int gameMode() { return gameMode; }

    public static void encode(PlayerStatePacket pkt, FriendlyByteBuf buf) {
        buf.m_130077_(pkt.uuid);
        buf.writeBoolean(pkt.frozen);
        buf.writeBoolean(pkt.mutedChat);
        buf.writeBoolean(pkt.mutedVoice);
        buf.writeBoolean(pkt.noBreak);
        buf.writeBoolean(pkt.noPlace);
        buf.writeInt(pkt.gameMode);
    }

    public static PlayerStatePacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the five readBoolean calls map to frozen,
        // mutedChat, mutedVoice, noBreak and noPlace in the order encode wrote them. Swapping two
        // fields in only one of the methods would exchange their values on the client without any
        // error.
        return new PlayerStatePacket(
                buf.m_130259_(),
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean(), buf.readInt()
        );
    }

    public static void handle(PlayerStatePacket pkt,
                              Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> PlayerEditorScreen.updateState(pkt));
        ctx.get().setPacketHandled(true);
    }
}
