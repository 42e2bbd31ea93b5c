// Stand-in for Minecraft's Packet (not the real class): a vanilla packet to a client.
package net.minecraft.network.protocol;

public interface Packet<T> {}
