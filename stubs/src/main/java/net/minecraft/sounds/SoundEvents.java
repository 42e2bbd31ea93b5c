// Stand-in for Minecraft's SoundEvents (not the real class).
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12490_ = new SoundEvent("minecraft:ui.button.click");
}
