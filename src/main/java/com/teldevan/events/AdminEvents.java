/*
 * Enforces the AdminState toggles and per-player flags through Forge server events. At server
 * start it loads AdminState from config and saved data, then aligns the GameRules.f_46140_ rule
 * and the weather; the server tick handler repeats both checks whenever m_129921_() is a multiple
 * of 20. Attack, fall, place, break and chat events are cancelled when the relevant toggle is off
 * or the player is flagged, and players passing m_20310_(2) are exempt. Player ticks and logins
 * reset food values while hunger is off, ticks hold frozen players in place, and logins push the
 * current state to the joining client through PacketHandler.
 */
package com.teldevan.events;

import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.FreezeAllStatePacket;
import com.teldevan.network.packets.FreezeStatePacket;
import com.teldevan.network.packets.SyncStatePacket;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class AdminEvents {

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.m_129783_();

        // Until this call sets savedData, AdminState's per-player queries return false and its
        // mutators do nothing.
        AdminState.initFromConfig(overworld);

        // Copies the day-cycle toggle into GameRules.f_46140_ right away, so the stored state
        // applies without waiting for the periodic check.
        server.m_129900_().m_46170_(GameRules.f_46140_).m_46246_(AdminState.isDayCycleEnabled(), server);

        if (!AdminState.isRainEnabled()) {
            overworld.m_8606_(Integer.MAX_VALUE, 0, false, false);
        }

        // freeze persiste automáticamente desde SavedData — no limpiar aquí
    }

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        // Only player-versus-player hits are blocked: m_7639_() on the source must be a Player,
        // the target must be a Player, and the attacker must fail m_20310_(2). For example, with
        // PVP off, a zombie hitting a player fails the first instanceof check and is not
        // cancelled.
        if (AdminState.isPvpEnabled()) return;
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        if (!(event.getEntity() instanceof Player)) return;
        if (attacker.m_20310_(2)) return;
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onFallDamage(LivingFallEvent event) {
        if (AdminState.isFallDamageEnabled()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_20310_(2)) return;
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // The exemption is checked first, so a player passing m_20310_(2) can place even when
        // placing is off globally or they are place-banned. For anyone else, either condition
        // cancels the event.
        if (player.m_20310_(2)) return;
        if (!AdminState.isBlockPlaceEnabled() || AdminState.isPlaceBanned(player.m_20148_()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // A null player returns early, which leaves the break uncancelled.
        if (player == null || player.m_20310_(2)) return;
        if (!AdminState.isBlockBreakEnabled() || AdminState.isBreakBanned(player.m_20148_()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        Player player = event.getPlayer();
        if (player.m_20310_(2)) return;

        // This check returns early, so a muted player who writes while chat is off gets only the
        // chat-disabled message, not both messages.
        if (!AdminState.isChatEnabled()) {
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("§cEl chat está desactivado."));
            return;
        }

        if (AdminState.isMuted(player.m_20148_())) {
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("§cEstás silenciado."));
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only in the END phase, so each tick's changes happen once rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        // Resets the m_36324_() values to 20 and 5.0F on every tick, so any drop while hunger is
        // off is undone within a tick.
        if (!AdminState.isHungerEnabled() && !player.m_20310_(2)) {
            player.m_36324_().m_38705_(20);
            player.m_36324_().m_38717_(5.0F);
        }

        if (AdminState.isFrozen(player.m_20148_())) {
            // Example: vy = -0.3 stays -0.3, so the player keeps falling, while a jump with vy =
            // 0.42 becomes 0. Horizontal motion is zeroed in both cases.
            double vy = player.m_20184_().f_82480_;
            // Solo permitir caer; anular cualquier impulso hacia arriba
            double newY = vy <= 0.0 ? vy : 0.0;
            player.m_20334_(0.0, newY, 0.0);
            player.f_19789_ = 0.0F;
            if (player instanceof ServerPlayer sp) {
                // f_8906_ exists only on ServerPlayer, so this call is skipped for other Player
                // instances.
                sp.f_8906_.m_9953_();
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        if (!AdminState.isHungerEnabled() && !player.m_20310_(2)) {
            player.m_36324_().m_38705_(20);
            player.m_36324_().m_38717_(5.0F);
        }

        // All packets go only to the joining player: the full toggle state, their own frozen flag,
        // and, for players passing m_20310_(2), the freeze-all flag.
        if (player instanceof ServerPlayer sp) {
            // Sincronizar todos los estados con el cliente recién conectado
            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    SyncStatePacket.fromState()
            );
            // Sincronizar freeze individual
            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new FreezeStatePacket(AdminState.isFrozen(sp.m_20148_()))
            );
            // Sincronizar freeze-all si es admin
            if (sp.m_20310_(2)) {
                PacketHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> sp),
                        new FreezeAllStatePacket(AdminState.isAllFrozen())
                );
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Returns when no server is running, and otherwise continues only when m_129921_() is a
        // multiple of 20 (0, 20, 40…), so the rule and weather checks run once per twenty calls
        // instead of on every call.
        if (server == null || server.m_129921_() % 20 != 0) return;

        boolean desiredDc = AdminState.isDayCycleEnabled();
        // The rule is written only when it differs from the toggle, so matching checks cost just a
        // read.
        if (server.m_129900_().m_46207_(GameRules.f_46140_) != desiredDc) {
            server.m_129900_().m_46170_(GameRules.f_46140_).m_46246_(desiredDc, server);
        }

        // Acts only while m_46471_() is true, and repeats the same m_8606_ call used at server
        // start.
        if (!AdminState.isRainEnabled() && server.m_129783_().m_46471_()) {
            server.m_129783_().m_8606_(Integer.MAX_VALUE, 0, false, false);
        }
    }
}
