// Stand-in for Minecraft's GameType (not the real class).
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL(0), CREATIVE(1), ADVENTURE(2), SPECTATOR(3);

    private final int id;

    GameType(int id) { this.id = id; }

    public int m_46392_() { return id; }

    /** Like the game, an id out of range gives SURVIVAL. */
    public static GameType m_46393_(int id) {
        for (GameType t : values()) if (t.id == id) return t;
        return SURVIVAL;
    }
}
