// Stand-in for Minecraft's Block (not the real class): a block type with its id.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id) { this.id = id; }

    public String getId() { return id; }
    public BlockState defaultBlockState() { return defaultState; }
    @Override public String toString() { return id; }
}
