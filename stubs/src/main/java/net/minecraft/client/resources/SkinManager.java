// Stand-in for Minecraft's SkinManager (not the real class): no skin server, so every player
// has the default skin.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public ResourceLocation m_240306_(GameProfile profile) {
        return DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
