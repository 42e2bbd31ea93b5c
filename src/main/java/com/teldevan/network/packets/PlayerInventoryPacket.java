/*
 * Carries a snapshot of one player's inventory (identity, armor, hotbar, main slots and offhand)
 * to the client, where it is handed to PlayerInventoryScreen.receive. encode and decode must stay
 * in lockstep. Each list is written as its size followed by its stacks in order, and decode reads
 * the lists back in the same armor, hotbar, main order, then the single offhand stack. handle runs
 * the screen update through enqueueWork rather than during decoding.
 */
package com.teldevan.network.packets;

import com.teldevan.gui.PlayerInventoryScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Передаёт снимок инвентаря игрока клиенту-просмотрщику.
 */
public class PlayerInventoryPacket {

    public final UUID             targetUUID;
    public final String           targetName;
    /**
     * This class fixes no list sizes, so decode rebuilds whatever count was written: an armor list
     * of 4 stacks comes back with 4 stacks.
     */
    public final List<ItemStack>  armor;
    public final List<ItemStack>  hotbar;
    public final List<ItemStack>  main;
    public final ItemStack        offhand;

    public PlayerInventoryPacket(
            UUID targetUUID, String targetName,
            List<ItemStack> armor, List<ItemStack> hotbar,
            List<ItemStack> main,  ItemStack offhand) {
        this.targetUUID = targetUUID;
        this.targetName = targetName;
        this.armor      = armor;
        this.hotbar     = hotbar;
        this.main       = main;
        this.offhand    = offhand;
    }

    public UUID targetUUID() { return targetUUID; }
    public String targetName() { return targetName; }
    public List<ItemStack> armor() { return armor; }
    public List<ItemStack> hotbar() { return hotbar; }
    public List<ItemStack> main() { return main; }
    public ItemStack offhand() { return offhand; }

    public static void encode(PlayerInventoryPacket pkt, FriendlyByteBuf buf) {
        buf.m_130077_(pkt.targetUUID);
        buf.m_130070_(pkt.targetName);

        buf.m_130130_(pkt.armor.size());
        for (ItemStack s : pkt.armor) buf.m_130055_(s);

        buf.m_130130_(pkt.hotbar.size());
        for (ItemStack s : pkt.hotbar) buf.m_130055_(s);

        buf.m_130130_(pkt.main.size());
        for (ItemStack s : pkt.main) buf.m_130055_(s);

        // The offhand stack has no count before it, so decode must read it last, after all three
        // lists.
        buf.m_130055_(pkt.offhand);
    }

    public static PlayerInventoryPacket decode(FriendlyByteBuf buf) {
        UUID   uuid = buf.m_130259_();
        String name = buf.m_130277_();

        // n is reused for each list, and reading a fresh count before each loop is what keeps the
        // read position aligned with what encode wrote.
        int n = buf.m_130242_();
        List<ItemStack> armor = new ArrayList<>(n);
        for (int i = 0; i < n; i++) armor.add(buf.m_130267_());

        n = buf.m_130242_();
        List<ItemStack> hotbar = new ArrayList<>(n);
        for (int i = 0; i < n; i++) hotbar.add(buf.m_130267_());

        n = buf.m_130242_();
        List<ItemStack> main = new ArrayList<>(n);
        for (int i = 0; i < n; i++) main.add(buf.m_130267_());

        ItemStack offhand = buf.m_130267_();
        return new PlayerInventoryPacket(uuid, name, armor, hotbar, main, offhand);
    }

    public static void handle(PlayerInventoryPacket pkt,
                               Supplier<NetworkEvent.Context> ctx) {
        // Forge's enqueueWork defers the screen update to the main thread of the receiving side,
        // because network handlers run off that thread.
        ctx.get().enqueueWork(() -> PlayerInventoryScreen.receive(pkt));
        ctx.get().setPacketHandled(true);
    }
}
