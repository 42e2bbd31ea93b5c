package com.teldevan.regions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

/**
 * Each player's two selected corners for /region edit, held in memory only.
 */
public class RegionSelectionData {

    private static final Map<UUID, BlockPos> POS1 = new HashMap<>();
    private static final Map<UUID, BlockPos> POS2 = new HashMap<>();

    public static void setPos1(UUID uuid, BlockPos pos) { POS1.put(uuid, pos); }
    public static void setPos2(UUID uuid, BlockPos pos) { POS2.put(uuid, pos); }
    public static BlockPos getPos1(UUID uuid) { return POS1.get(uuid); }
    public static BlockPos getPos2(UUID uuid) { return POS2.get(uuid); }

    /** True once both corners are set. */
    public static boolean hasSelection(UUID uuid) {
        return POS1.containsKey(uuid) && POS2.containsKey(uuid);
    }

    public static void clear(UUID uuid) {
        POS1.remove(uuid);
        POS2.remove(uuid);
    }
}
