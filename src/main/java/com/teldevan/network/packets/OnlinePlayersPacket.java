/*
 * Sends a list of player names from the server to the client, which hands it to
 * WhitelistScreen.receiveOnlinePlayers on the main thread.
 */
package com.teldevan.network.packets;

import com.teldevan.gui.WhitelistScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class OnlinePlayersPacket {

    public final List<String> names;

    public OnlinePlayersPacket(List<String> names) {
        this.names = names;
    }

    public static void encode(OnlinePlayersPacket pkt, FriendlyByteBuf buf) {
        // The count goes first as a four-byte int, so decode knows how many strings to read; an
        // empty list encodes as just the count 0.
        buf.writeInt(pkt.names.size());
        for (String n : pkt.names) buf.m_130070_(n);
    }

    public static OnlinePlayersPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        // The count read from the buffer sets the initial capacity. For example, 3 leads to three
        // string reads, while a negative count makes the ArrayList constructor throw.
        List<String> names = new ArrayList<>(size);
        for (int i = 0; i < size; i++) names.add(buf.m_130277_());
        return new OnlinePlayersPacket(names);
    }

    public static void handle(OnlinePlayersPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> WhitelistScreen.receiveOnlinePlayers(pkt.names));
        ctx.get().setPacketHandled(true);
    }
}
