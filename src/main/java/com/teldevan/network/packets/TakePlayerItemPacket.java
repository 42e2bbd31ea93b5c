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

/**
 * Client -> Server : OP take one item or all items from the inventory of
 * another player. The taken items are placed directly in the OP's inventory.
 *
 * takeAll=false : takes a single item from (slotType, slotIndex)
 * takeAll=true : takes ALL items from ALL slots (armor + hotbar + inventory + offhand)
 */
public class TakePlayerItemPacket {

    public final UUID    targetUUID;
    public final int     slotType;   // 0=armor 1=hotbar 2=inventory 3=offhand
    public final int     slotIndex;
    public final boolean takeAll;

    public TakePlayerItemPacket(UUID targetUUID, int slotType, int slotIndex, boolean takeAll) {
        this.targetUUID = targetUUID;
        this.slotType   = slotType;
        this.slotIndex  = slotIndex;
        this.takeAll    = takeAll;
    }

    /**
     * Field order here must match decode exactly: UUID, slotType, slotIndex, then takeAll, with
     * the two ints written by the same call and read back in the same order.
     */
    public static void encode(TakePlayerItemPacket pkt, FriendlyByteBuf buf) {
        buf.m_130077_(pkt.targetUUID);
        buf.m_130130_(pkt.slotType);
        buf.m_130130_(pkt.slotIndex);
        buf.writeBoolean(pkt.takeAll);
    }

    public static TakePlayerItemPacket decode(FriendlyByteBuf buf) {
        return new TakePlayerItemPacket(
                buf.m_130259_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.readBoolean()
        );
    }

    /**
     * Inventory work is queued with enqueueWork, and setPacketHandled runs right after queueing,
     * not after that work finishes.
     */
    public static void handle(TakePlayerItemPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A sender that is null or fails the check with 2 gets no effect and no reply.
            if (sender == null || !sender.m_20310_(2)) return;

            MinecraftServer server = sender.m_20194_();
            if (server == null) return;
            ServerPlayer target = server.m_6846_().m_11259_(pkt.targetUUID);
            if (target == null) return;

            // takeAll ignores slotType and slotIndex. Each non-empty stack's slot is cleared before
            // it is added to the sender, in this order: f_35974_, then f_35975_, then offhand; what
            // does not fit goes back into its slot.
            if (pkt.takeAll) {
                // Iterate all slots of the target
                for (int i = 0; i < target.m_150109_().f_35974_.size(); i++) {
                    ItemStack s = target.m_150109_().f_35974_.get(i);
                    if (!s.m_41619_()) {
                        target.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
                        sender.m_150109_().m_36054_(s);
                        if (!s.m_41619_()) target.m_150109_().f_35974_.set(i, s);
                    }
                }
                for (int i = 0; i < target.m_150109_().f_35975_.size(); i++) {
                    ItemStack s = target.m_150109_().f_35975_.get(i);
                    if (!s.m_41619_()) {
                        target.m_150109_().f_35975_.set(i, ItemStack.f_41583_);
                        sender.m_150109_().m_36054_(s);
                        if (!s.m_41619_()) target.m_150109_().f_35975_.set(i, s);
                    }
                }
                ItemStack off = target.m_150109_().f_35976_.get(0);
                if (!off.m_41619_()) {
                    target.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
                    sender.m_150109_().m_36054_(off);
                    if (!off.m_41619_()) target.m_150109_().f_35976_.set(0, off);
                }
            } else {
                // Take a single item
                ItemStack taken = switch (pkt.slotType) {
                    case 0 -> {
                        // Armor indices are reversed: slotIndex 0 reads f_35975_ index 3 and
                        // slotIndex 3 reads index 0, which matches the order of the armor list
                        // sent back below.
                        int ai = 3 - pkt.slotIndex;
                        ItemStack s = target.m_150109_().f_35975_.get(ai).m_41777_();
                        target.m_150109_().f_35975_.set(ai, ItemStack.f_41583_);
                        yield s;
                    }
                    case 1 -> {
                        ItemStack s = target.m_150109_().f_35974_.get(pkt.slotIndex).m_41777_();
                        target.m_150109_().f_35974_.set(pkt.slotIndex, ItemStack.f_41583_);
                        yield s;
                    }
                    case 2 -> {
                        // Inventory slots follow the nine hotbar entries, so slotIndex 0 maps to 9
                        // and slotIndex 26 maps to 35.
                        int idx = pkt.slotIndex + 9;
                        ItemStack s = target.m_150109_().f_35974_.get(idx).m_41777_();
                        target.m_150109_().f_35974_.set(idx, ItemStack.f_41583_);
                        yield s;
                    }
                    case 3 -> {
                        ItemStack s = target.m_150109_().f_35976_.get(0).m_41777_();
                        target.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
                        yield s;
                    }
                    // An unknown slotType yields an empty stack, so nothing is removed and nothing
                    // is given.
                    default -> ItemStack.f_41583_;
                };
                if (!taken.m_41619_()) {
                    sender.m_150109_().m_36054_(taken);
                    // What does not fit in the sender's inventory goes back into the target's.
                    target.m_150109_().m_36054_(taken);
                }
            }

            // Force update
            target.f_36095_.m_38946_();
            sender.f_36095_.m_38946_();

            // Send back the updated target inventory to the OP
            List<ItemStack> armor   = new ArrayList<>();
            List<ItemStack> hotbar  = new ArrayList<>();
            List<ItemStack> main    = new ArrayList<>();
            for (int i = 3; i >= 0; i--) armor.add(target.m_150109_().f_35975_.get(i).m_41777_());
            ItemStack off = target.m_150109_().f_35976_.get(0).m_41777_();
            for (int i = 0; i < 9; i++)  hotbar.add(target.m_150109_().f_35974_.get(i).m_41777_());
            for (int i = 9; i < 36; i++) main.add(target.m_150109_().f_35974_.get(i).m_41777_());

            PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sender),
                    new PlayerInventoryPacket(pkt.targetUUID, target.m_36316_().getName(),
                            armor, hotbar, main, off));
        });
        ctx.get().setPacketHandled(true);
    }
}
