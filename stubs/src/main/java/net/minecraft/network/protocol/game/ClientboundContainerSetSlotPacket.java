// Stand-in for Minecraft's ClientboundContainerSetSlotPacket (not the real class): one slot's
// stack sent again to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public class ClientboundContainerSetSlotPacket implements Packet<Object> {
    public final int containerId, stateId, slot;
    public final ItemStack stack;

    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack stack) {
        this.containerId = containerId;
        this.stateId = stateId;
        this.slot = slot;
        this.stack = stack.m_41777_();
    }
}
