// Stand-in for Minecraft's Blocks (not the real class): the few blocks the mod and launcher use.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

public class Blocks {
    private static final Map<String, Block> BY_ID = new LinkedHashMap<>();

    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block WATER = register("water");
    public static final Block f_50083_ = register("fire");

    private static Block register(String name) {
        Block block = new Block("minecraft:" + name);
        BY_ID.put(block.getId(), block);
        return block;
    }

    public static Block byId(String id) { return BY_ID.get(id.contains(":") ? id : "minecraft:" + id); }
}
