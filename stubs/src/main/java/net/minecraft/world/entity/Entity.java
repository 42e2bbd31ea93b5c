// Stand-in for Minecraft's Entity (not the real class): id, position, rotation, motion and
// Forge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public abstract class Entity {
    protected final UUID uuid;
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    public float f_19789_;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int airSupply = 300;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    /**
     * Unlike the game, which ignores a non-finite angle, this stores any value.
     */
    public void m_146922_(float yaw) { yRot = yaw; }
    public void m_146926_(float pitch) { xRot = pitch; }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public int getAirSupply() { return airSupply; }
    public void m_20301_(int air) { airSupply = air; }
    public int m_6062_() { return 300; }

    /**
     * Only the three coordinates are stored here; the game's setPos also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public CompoundTag getPersistentData() { return persistentData; }
    public void setPersistentData(CompoundTag tag) { persistentData = tag; }

    public abstract Component m_7755_();

    public void m_213846_(Component message) {}
}
