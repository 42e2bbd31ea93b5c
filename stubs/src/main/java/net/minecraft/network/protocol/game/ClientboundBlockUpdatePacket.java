// Stand-in for Minecraft's ClientboundBlockUpdatePacket (not the real class): one block's state
// sent again to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientboundBlockUpdatePacket implements Packet<Object> {
    public final BlockPos pos;
    public final BlockState state;

    public ClientboundBlockUpdatePacket(Level level, BlockPos pos) {
        this.pos = pos;
        this.state = level.m_8055_(pos);
    }
}
