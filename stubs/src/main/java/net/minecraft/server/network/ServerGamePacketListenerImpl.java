// Stand-in for Minecraft's ServerGamePacketListenerImpl (not the real class): the server's end
// of a player's connection. The stand-in's client shares the server's blocks and inventories and
// the server runs no movement checks, so re-sent vanilla state and a position reset change nothing.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public void m_9829_(Packet<?> packet) {}

    public void m_9953_() {}
}
