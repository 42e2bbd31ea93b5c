// Stand-in for Minecraft's client (not the real class): the one client played in this process,
// its player, its open screen and a 640x360 GUI.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final SkinManager skinManager = new SkinManager();
    private final ClientPacketListener connection = new ClientPacketListener();

    public static Minecraft m_91087_() { return INSTANCE; }

    public SoundManager m_91106_() { return soundManager; }
    public SkinManager m_91109_() { return skinManager; }
    public ClientPacketListener m_91403_() { return connection; }
    public void execute(Runnable task) { task.run(); }

    /** The old screen is told it was removed; the new one is initialised at the GUI size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
