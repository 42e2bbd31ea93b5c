// Stand-in for Minecraft's SoundManager (not the real class): there is no audio, so sounds are
// counted only.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private int played;

    public void m_120367_(SoundInstance sound) { played++; }
    public int getPlayed() { return played; }
}
