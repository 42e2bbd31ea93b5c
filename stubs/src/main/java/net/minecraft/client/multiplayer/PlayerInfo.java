// Stand-in for Minecraft's tab list entry (not the real class): the profile the server sent.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) { this.profile = profile; }

    public GameProfile m_105312_() { return profile; }
}
