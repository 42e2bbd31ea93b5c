// Stand-in for Minecraft's DefaultPlayerSkin (not the real class).
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.UUID;

public class DefaultPlayerSkin {
    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation((id.hashCode() & 1) == 0
                ? "textures/entity/player/wide/steve.png" : "textures/entity/player/slim/alex.png");
    }
}
