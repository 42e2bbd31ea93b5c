/*
 * Holds a named box between two block corners, together with a set of boolean flags, a game mode
 * number and a list of player names. The constructor sorts the corners per axis so that pos1 holds
 * the minima and pos2 the maxima; both contains overloads rely on that order. Whitelist add,
 * remove and lookup all compare names case-insensitively.
 */
package com.teldevan.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;

public class RegionData {

    private final String  name;
    private BlockPos pos1;
    private BlockPos pos2;
    /**
     * Every flag except immortal starts true.
     */
    private boolean pvp        = true;
    private boolean blockBreak = true;
    private boolean blockPlace = true;
    private boolean interact   = true;
    private boolean immortal   = false;
    private boolean fallDamage = true;
    private boolean fire       = true;
    private boolean consume    = true;
    /** -1 by default. */
    private int     gameMode    = -1;
    /**
     * Player names on the region's whitelist. Matching is case-insensitive.
     */
    private List<String> whitelist = new ArrayList<>();

    /**
     * Both normalize calls read the original arguments. For example, (10,64,-5) and (2,70,3)
     * become pos1 (2,64,-5) and pos2 (10,70,3).
     */
    public RegionData(String name, BlockPos pos1, BlockPos pos2) {
        this.name = name;
        this.pos1 = normalize(pos1, pos2, false);
        this.pos2 = normalize(pos1, pos2, true);
    }

    private static BlockPos normalize(BlockPos a, BlockPos b, boolean max) {
        if (max)
            return new BlockPos(
                Math.max(a.m_123341_(), b.m_123341_()),
                Math.max(a.m_123342_(), b.m_123342_()),
                Math.max(a.m_123343_(), b.m_123343_()));
        else
            return new BlockPos(
                Math.min(a.m_123341_(), b.m_123341_()),
                Math.min(a.m_123342_(), b.m_123342_()),
                Math.min(a.m_123343_(), b.m_123343_()));
    }

    /**
     * Both bounds are inclusive: in the example above, the block at (10,70,3) is inside the box.
     */
    public boolean contains(BlockPos pos) {
        return pos.m_123341_() >= pos1.m_123341_() && pos.m_123341_() <= pos2.m_123341_()
            && pos.m_123342_() >= pos1.m_123342_() && pos.m_123342_() <= pos2.m_123342_()
            && pos.m_123343_() >= pos1.m_123343_() && pos.m_123343_() <= pos2.m_123343_();
    }

    /**
     * The upper bounds get +1 so that the whole block at the maximum corner is covered. With a max
     * x of 10, x=10.9 and x=11.0 are inside, but x=11.01 is not.
     */
    public boolean contains(double x, double y, double z) {
        return x >= pos1.m_123341_() && x <= pos2.m_123341_() + 1
            && y >= pos1.m_123342_() && y <= pos2.m_123342_() + 1
            && z >= pos1.m_123343_() && z <= pos2.m_123343_() + 1;
    }

    // Whitelist ────────────────────────────────────────
    /** Returns an unmodifiable view of the whitelist. */
    public List<String> getWhitelist() { return Collections.unmodifiableList(whitelist); }
    /** Replaces the whitelist with a copy of the given list. */
    public void setWhitelist(List<String> list) { this.whitelist = new ArrayList<>(list); }
    /** Adds a player to the whitelist (case-insensitive, no duplicates). */
    public void addWhitelistPlayer(String name) {
        // The first spelling added is kept: adding "Steve" while "steve" is listed changes
        // nothing.
        if (whitelist.stream().noneMatch(s -> s.equalsIgnoreCase(name))) {
            whitelist.add(name);
        }
    }
    /** Removes a player from the whitelist (case-insensitive). */
    public void removeWhitelistPlayer(String name) {
        // Removes every entry equal to the name when case is ignored.
        whitelist.removeIf(s -> s.equalsIgnoreCase(name));
    }
    /** Returns true if the player name is on the whitelist (case-insensitive). */
    public boolean isWhitelisted(String playerName) {
        return whitelist.stream().anyMatch(s -> s.equalsIgnoreCase(playerName));
    }

    // Getters

    public String   getName()        { return name; }
    /**
     * After construction this is always the per-axis minimum corner, and getPos2 the maximum.
     */
    public BlockPos getPos1()        { return pos1; }
    public BlockPos getPos2()        { return pos2; }
    public boolean  isPvp()          { return pvp; }
    public boolean  isBlockBreak()   { return blockBreak; }
    public boolean  isBlockPlace()   { return blockPlace; }
    public boolean  isInteract()     { return interact; }
    public boolean  isImmortal()     { return immortal; }
    public boolean  isFallDamage()   { return fallDamage; }
    public boolean  isFire()         { return fire; }
    public boolean  isConsume()      { return consume; }
    public int      getGameMode()    { return gameMode; }

    // Setters

    public void setPvp(boolean v)        { this.pvp = v; }
    public void setBlockBreak(boolean v) { this.blockBreak = v; }
    public void setBlockPlace(boolean v) { this.blockPlace = v; }
    public void setInteract(boolean v)   { this.interact = v; }
    public void setImmortal(boolean v)   { this.immortal = v; }
    public void setFallDamage(boolean v) { this.fallDamage = v; }
    public void setFire(boolean v)       { this.fire = v; }
    public void setConsume(boolean v)    { this.consume = v; }
    public void setGameMode(int v)       { this.gameMode = v; }
}
