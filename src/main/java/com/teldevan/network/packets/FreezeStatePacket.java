/*
 * Carries a single boolean, which decode reads back in the order encode wrote it, and on receipt
 * passes it to FreezeHandler.setFrozen. PlayerActionPacket sends true for FREEZE and false for
 * UNFREEZE, and only when the target is online.
 */
package com.teldevan.network.packets;

import com.teldevan.client.FreezeHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// Serveur → Client : informe un client qu'il est frozen/unfrozen
public class FreezeStatePacket {

    public final boolean frozen;

    public FreezeStatePacket(boolean frozen) {
        this.frozen = frozen;
    }

    public static void encode(FreezeStatePacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.frozen);
    }

    public static FreezeStatePacket decode(FriendlyByteBuf buf) {
        return new FreezeStatePacket(buf.readBoolean());
    }

    public static void handle(FreezeStatePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The flag is applied in work queued through enqueueWork, not on the network thread where
        // handle is called.
        ctx.get().enqueueWork(() ->
                FreezeHandler.setFrozen(pkt.frozen));
        ctx.get().setPacketHandled(true);
    }
}
