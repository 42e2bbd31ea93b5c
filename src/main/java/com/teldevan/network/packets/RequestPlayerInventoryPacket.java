/*
 * Sends one player UUID to the server and answers with a snapshot of that player's inventory.
 * encode and decode carry only the UUID. handle runs on the server work queue and drops requests
 * from senders that fail the m_20310_(2) check, and requests naming a UUID that m_11259_ does not
 * find. Otherwise it gathers four armor entries, one offhand entry, nine hotbar entries and
 * twenty-seven main entries into a PlayerInventoryPacket that goes back to the sender alone.
 */
package com.teldevan.network.packets;

import com.teldevan.network.PacketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class RequestPlayerInventoryPacket {

    /**
     * Identifies the player whose inventory is requested, and is the only data written to the
     * buffer.
     */
    public final UUID targetUUID;

    public RequestPlayerInventoryPacket(UUID targetUUID) {
        this.targetUUID = targetUUID;
    }

    public static void encode(RequestPlayerInventoryPacket pkt, FriendlyByteBuf buf) {
        buf.m_130077_(pkt.targetUUID);
    }

    public static RequestPlayerInventoryPacket decode(FriendlyByteBuf buf) {
        // Reads exactly the one UUID that encode writes, so the two stay in step.
        return new RequestPlayerInventoryPacket(buf.m_130259_());
    }

    public static void handle(RequestPlayerInventoryPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The checks and inventory reads run inside enqueueWork instead of directly on the thread
        // that delivered the packet.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A null sender or a failed check ends the request silently, with no reply sent.
            if (sender == null || !sender.m_20310_(2)) return;

            MinecraftServer server = sender.m_20194_();
            if (server == null) return;

            ServerPlayer target = server.m_6846_().m_11259_(pkt.targetUUID);
            // A UUID with no matching player gets no reply either.
            if (target == null) return;

            List<ItemStack> armor   = new ArrayList<>();
            List<ItemStack> hotbar  = new ArrayList<>();
            List<ItemStack> main    = new ArrayList<>();

            // Walks f_35975_ from index 3 down to 0, so the armor list holds those four entries in
            // the reverse of their stored order; each entry passes through m_41777_ before it is
            // added.
            for (int i = 3; i >= 0; i--) {
                armor.add(target.m_150109_().f_35975_.get(i).m_41777_());
            }

            // Only index 0 of f_35976_ is read.
            ItemStack offhand = target.m_150109_().f_35976_.get(0).m_41777_();
            // Indices 0 to 8 of f_35974_ go to hotbar and 9 to 35 go to main, two ranges of 9 and
            // 27 that do not overlap, so f_35974_ must hold at least 36 entries.
            for (int i = 0; i < 9; i++) {
                hotbar.add(target.m_150109_().f_35974_.get(i).m_41777_());
            }
            for (int i = 9; i < 36; i++) {
                main.add(target.m_150109_().f_35974_.get(i).m_41777_());
            }

            // The reply goes only to the requester and echoes the requested UUID along with the
            // name taken from m_36316_().
            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sender),
                    new PlayerInventoryPacket(pkt.targetUUID, target.m_36316_().getName(),
                            armor, hotbar, main, offhand)
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
