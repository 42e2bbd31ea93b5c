/*
 * A message from server to client that carries one boolean, which the receiver stores through
 * ClientState.setAllFrozen on the main thread.
 */
package com.teldevan.network.packets;

import com.teldevan.client.ClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class FreezeAllStatePacket {

    public final boolean allFrozen;

    public FreezeAllStatePacket(boolean allFrozen) {
        this.allFrozen = allFrozen;
    }

    public static FreezeAllStatePacket decode(FriendlyByteBuf buf) {
        return new FreezeAllStatePacket(buf.readBoolean());
    }

    public static void encode(FreezeAllStatePacket pkt, FriendlyByteBuf buf) {
        // The field is written as a single boolean, and decode reads it back the same way.
        buf.writeBoolean(pkt.allFrozen);
    }

    public static void handle(FreezeAllStatePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The state change is queued off the network thread, and the packet is marked handled
        // right away, before that work runs.
        ctx.get().enqueueWork(() -> ClientState.setAllFrozen(pkt.allFrozen));
        ctx.get().setPacketHandled(true);
    }
}
