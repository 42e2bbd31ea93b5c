// Stand-in for Minecraft's ServerLevel (not the real class).
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * This stub keeps only the raining flag; the game also stores both durations and the
     * thundering flag.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.raining = raining;
    }

    public void tick() {
        if (server.m_129900_().m_46207_(GameRules.f_46140_)) dayTime++;
    }
}
