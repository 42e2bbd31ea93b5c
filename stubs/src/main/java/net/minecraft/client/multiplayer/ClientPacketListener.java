// Stand-in for Minecraft's client connection (not the real class): the tab list entry of each
// player online on the server this process runs.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.UUID;

public class ClientPacketListener {
    public PlayerInfo m_104949_(UUID id) {
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(id);
        return player == null ? null : new PlayerInfo(player.m_36316_());
    }
}
