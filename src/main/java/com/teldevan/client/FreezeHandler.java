/*
 * This is a client-only input lock driven by the frozen flag. While the flag is set, movement
 * input is zeroed and mouse scroll and button presses are cancelled. Each client tick also pins
 * the local player to the position and view angles captured when setFrozen(true) was called. Every
 * handler runs at highest priority so it acts before other listeners. Unfreezing only clears the
 * flag, and the stored anchor is read only while frozen.
 */
package com.teldevan.client;

import com.teldevan.TeldeVan;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = TeldeVan.MOD_ID)
public class FreezeHandler {

    /**
     * The flag is volatile so that a write from any thread is seen by the event handlers.
     */
    private static volatile boolean frozen = false;
    private static double frozenX, frozenY, frozenZ;
    private static float frozenYaw, frozenPitch;

    public static void setFrozen(boolean value) {
        frozen = value;
        if (value) {
            Minecraft mc = Minecraft.m_91087_();
            // With no player present, the flag is still set but the anchor keeps its previously
            // stored values.
            if (mc.f_91074_ != null) {
                frozenX     = mc.f_91074_.m_20185_();
                frozenY     = mc.f_91074_.m_20186_();
                frozenZ     = mc.f_91074_.m_20189_();
                frozenYaw   = mc.f_91074_.m_146908_();
                frozenPitch = mc.f_91074_.m_146909_();
            }
        }
    }

    public static boolean isFrozen() {
        return frozen;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!frozen) return;
        Input i = event.getInput();
        i.f_108567_  = 0f;
        i.f_108566_  = 0f;
        i.f_108572_  = false;
        i.f_108573_  = false;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (frozen) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        if (frozen) event.setCanceled(true);
    }

    // Anclar posicion fisica via ClientTickEvent
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (!frozen) return;
        // Only the END phase acts, so the anchor is reapplied once per tick after that tick's own
        // movement.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        player.m_20334_(0, 0, 0);
        player.f_19789_ = 0f;

        double dx = Math.abs(player.m_20185_() - frozenX);
        double dy = Math.abs(player.m_20186_() - frozenY);
        double dz = Math.abs(player.m_20189_() - frozenZ);
        // Small drift is tolerated so the player is not reset every tick. For example, a Y gap of
        // 0.08 is left alone, while 0.06 on X sends the player back to the stored coordinates.
        if (dx > 0.05 || dy > 0.1 || dz > 0.05) {
            player.m_6034_(frozenX, frozenY, frozenZ);
        }
        player.m_146922_(frozenYaw);
        player.m_146926_(frozenPitch);
        player.f_19859_ = frozenYaw;
        player.f_19860_ = frozenPitch;
    }
}
