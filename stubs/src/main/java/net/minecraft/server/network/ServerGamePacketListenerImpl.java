// Stand-in for Minecraft's ServerGamePacketListenerImpl (not the real class): the server's end
// of a player's connection. Vanilla packets only re-send state the stand-in's client already
// shares, so they are counted, not applied.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private int sentPackets;
    private double lastGoodX, lastGoodY, lastGoodZ;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) { sentPackets++; }
    public int getSentPackets() { return sentPackets; }

    /** Takes the player's current position as the last accepted one. */
    public void m_9953_() {
        lastGoodX = player.m_20185_();
        lastGoodY = player.m_20186_();
        lastGoodZ = player.m_20189_();
    }
}
