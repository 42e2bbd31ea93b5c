/*
 * Copies ten on/off flags from AdminState into a packet and applies them on the receiving side
 * through ClientState.sync. fromState snapshots the current AdminState values. encode writes them
 * as ten booleans, and decode reads them back in the same order. handle queues a single
 * ClientState.sync call carrying all ten.
 */
package com.teldevan.network.packets;

import com.teldevan.client.ClientState;
import com.teldevan.events.AdminState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncStatePacket {

    /**
     * Each flag is fixed at construction, and the order of the constructor parameters is the order
     * used on the wire.
     */
    public final boolean pvp;
    public final boolean fallDamage;
    public final boolean blockPlace;
    public final boolean blockBreak;
    public final boolean hunger;
    public final boolean dayCycle;
    public final boolean rain;
    public final boolean chat;
    public final boolean voice;
    public final boolean allFrozen;

    public SyncStatePacket(boolean pvp, boolean fallDamage, boolean blockPlace, boolean blockBreak,
                           boolean hunger, boolean dayCycle, boolean rain, boolean chat, boolean voice,
                           boolean allFrozen) {
        this.pvp        = pvp;
        this.fallDamage = fallDamage;
        this.blockPlace = blockPlace;
        this.blockBreak = blockBreak;
        this.hunger     = hunger;
        this.dayCycle   = dayCycle;
        this.rain       = rain;
        this.chat       = chat;
        this.voice      = voice;
        this.allFrozen  = allFrozen;
    }

    /**
     * Calls each AdminState getter once, so the packet reflects the state at the moment it is
     * built; later changes need a new packet.
     */
    public static SyncStatePacket fromState() {
        return new SyncStatePacket(
                AdminState.isPvpEnabled(),
                AdminState.isFallDamageEnabled(),
                AdminState.isBlockPlaceEnabled(),
                AdminState.isBlockBreakEnabled(),
                AdminState.isHungerEnabled(),
                AdminState.isDayCycleEnabled(),
                AdminState.isRainEnabled(),
                AdminState.isChatEnabled(),
                AdminState.isVoiceEnabled(),
                AdminState.isAllFrozen()
        );
    }

    /**
     * Java evaluates constructor arguments left to right, so the ten reads fill pvp, fallDamage
     * and the rest through allFrozen in the order encode writes them; reordering either side alone
     * silently swaps flags.
     */
    public static SyncStatePacket decode(FriendlyByteBuf buf) {
        return new SyncStatePacket(
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean()
        );
    }

    /**
     * Must keep the same order as the constructor parameters, which decode relies on.
     */
    public static void encode(SyncStatePacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.pvp);
        buf.writeBoolean(pkt.fallDamage);
        buf.writeBoolean(pkt.blockPlace);
        buf.writeBoolean(pkt.blockBreak);
        buf.writeBoolean(pkt.hunger);
        buf.writeBoolean(pkt.dayCycle);
        buf.writeBoolean(pkt.rain);
        buf.writeBoolean(pkt.chat);
        buf.writeBoolean(pkt.voice);
        buf.writeBoolean(pkt.allFrozen);
    }

    /**
     * No sender check is made here; the handler only forwards the flags to ClientState.sync in
     * constructor order.
     */
    public static void handle(SyncStatePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                ClientState.sync(pkt.pvp, pkt.fallDamage, pkt.blockPlace,
                        pkt.blockBreak, pkt.hunger, pkt.dayCycle, pkt.rain,
                        pkt.chat, pkt.voice, pkt.allFrozen));
        ctx.get().setPacketHandled(true);
    }
}
