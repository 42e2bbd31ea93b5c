// Stand-in for Minecraft's Level (not the real class): placed blocks, weather and time.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    protected boolean raining;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { return clientSide; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_46471_() { return raining; }
    public long getDayTime() { return dayTime; }
    public Map<BlockPos, BlockState> getBlocks() { return blocks; }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        if (state.m_60713_(Blocks.AIR)) return blocks.remove(pos) != null;
        // Returns true even when the same state was already there; the game returns false when
        // nothing changes.
        blocks.put(pos, state);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState());
    }
}
