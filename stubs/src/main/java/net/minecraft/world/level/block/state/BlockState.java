// Stand-in for Minecraft's BlockState (not the real class): just the block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    @Override public String toString() { return block.toString(); }
}
