/*
 * Carries one Action to the server and carries it out for a sender that passes the m_20310_(2)
 * check. The nine TOGGLE actions and FREEZE_ALL flip an AdminState flag, and some of them also set
 * a game rule, change weather or run a configured command. The remaining actions act on players
 * from m_11314_(), each with its own rule about whom to skip. Every case messages players through
 * notifyOps. All cases except FREEZE_ALL then reach a shared SyncStatePacket broadcast, while
 * FREEZE_ALL sends its own per-player packets and its own sync before returning.
 */
package com.teldevan.network.packets;

import com.teldevan.config.EtherConfig;
import com.teldevan.events.AdminState;
import com.teldevan.network.PacketHandler;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class TabletActionPacket {

    /**
     * decode reads the value back with m_130066_(Action.class), so client and server need the same
     * list of constants.
     */
    public enum Action {
        TOGGLE_PVP, TOGGLE_FALL_DAMAGE, TOGGLE_BLOCK_PLACE, TOGGLE_BLOCK_BREAK,
        TOGGLE_HUNGER, TOGGLE_DAY_CYCLE, TOGGLE_RAIN, TOGGLE_CHAT, TOGGLE_VOICE,
        TP_ALL_TO_ME, GAMEMODE_ALL_SURVIVAL, GAMEMODE_ALL_ADVENTURE,
        KILL_ALL, HEAL_ALL, TP_SPECTATORS_TO_ME, FREEZE_ALL
    }

    public final Action action;

    public TabletActionPacket(Action action) {
        this.action = action;
    }

    public static void encode(TabletActionPacket pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.action);
    }

    public static TabletActionPacket decode(FriendlyByteBuf buf) {
        return new TabletActionPacket(buf.m_130066_(Action.class));
    }

    public static void handle(TabletActionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // If any of these checks fails, the action is dropped with no reply and no state
            // change.
            if (sender == null || !sender.m_20310_(2)) return;

            MinecraftServer server = sender.m_20194_();
            if (server == null) return;

            switch (pkt.action) {
                case TOGGLE_PVP -> {
                    // Each toggle reads the flag, stores its negation, and picks the message key
                    // from the new value; for example, pvp currently true gives next false and the
                    // key ending in pvp.disabled, with the sender's name as its argument.
                    boolean next = !AdminState.isPvpEnabled();
                    AdminState.setPvpEnabled(next);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.pvp.enabled" : "message.teldevan.op.global.pvp.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_FALL_DAMAGE -> {
                    boolean next = !AdminState.isFallDamageEnabled();
                    AdminState.setFallDamageEnabled(next);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.fall.enabled" : "message.teldevan.op.global.fall.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_BLOCK_PLACE -> {
                    boolean next = !AdminState.isBlockPlaceEnabled();
                    AdminState.setBlockPlaceEnabled(next);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.blockplace.enabled" : "message.teldevan.op.global.blockplace.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_BLOCK_BREAK -> {
                    boolean next = !AdminState.isBlockBreakEnabled();
                    AdminState.setBlockBreakEnabled(next);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.blockbreak.enabled" : "message.teldevan.op.global.blockbreak.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_HUNGER -> {
                    boolean next = !AdminState.isHungerEnabled();
                    AdminState.setHungerEnabled(next);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.hunger.enabled" : "message.teldevan.op.global.hunger.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_DAY_CYCLE -> {
                    boolean next = !AdminState.isDayCycleEnabled();
                    AdminState.setDayCycleEnabled(next);
                    // Besides the AdminState flag, the game rule f_46140_ is set to the same new
                    // value.
                    server.m_129900_()
                            .m_46170_(GameRules.f_46140_)
                            .m_46246_(next, server);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.daycycle.enabled" : "message.teldevan.op.global.daycycle.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_RAIN -> {
                    boolean next = !AdminState.isRainEnabled();
                    AdminState.setRainEnabled(next);
                    // Only the off direction calls m_8606_ on the level from m_129783_(), with
                    // Integer.MAX_VALUE as its first argument; turning rain on leaves the weather
                    // untouched.
                    if (!next) server.m_129783_().m_8606_(Integer.MAX_VALUE, 0, false, false);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.rain.enabled" : "message.teldevan.op.global.rain.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_CHAT -> {
                    boolean next = !AdminState.isChatEnabled();
                    AdminState.setChatEnabled(next);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.chat.enabled" : "message.teldevan.op.global.chat.disabled", sender.m_36316_().getName()));
                }
                case TOGGLE_VOICE -> {
                    boolean next = !AdminState.isVoiceEnabled();
                    AdminState.setVoiceEnabled(next);
                    // The command text comes from EtherConfig and runs through m_230957_ with the
                    // source from m_129893_(), not the sender's own source.
                    String cmd = next
                            ? EtherConfig.VOICE_ON_COMMAND.get()
                            : EtherConfig.VOICE_OFF_COMMAND.get();
                    server.m_129892_().m_230957_(
                            server.m_129893_(), cmd);
                    notifyOps(server, Component.m_237110_(next ? "message.teldevan.op.global.voice.enabled" : "message.teldevan.op.global.voice.disabled", sender.m_36316_().getName()));
                }
                case TP_ALL_TO_ME -> {
                    for (ServerPlayer p : server.m_6846_().m_11314_()) {
                        // Skips the sender and anyone passing the m_20310_(2) check; every other
                        // player is moved to the sender's level, coordinates and two rotation
                        // values.
                        if (!p.m_20148_().equals(sender.m_20148_()) && !p.m_20310_(2))
                            p.m_8999_(sender.m_284548_(),
                                    sender.m_20185_(), sender.m_20186_(), sender.m_20189_(),
                                    sender.m_146908_(), sender.m_146909_());
                    }
                    notifyOps(server, Component.m_237110_("message.teldevan.op.action.tp_all", sender.m_36316_().getName()));
                }
                case GAMEMODE_ALL_SURVIVAL -> {
                    // The sender is not excluded by UUID here, but the sender already passed
                    // m_20310_(2) above, so the check leaves the sender's mode unchanged.
                    for (ServerPlayer p : server.m_6846_().m_11314_())
                        if (!p.m_20310_(2)) p.m_143403_(GameType.SURVIVAL);
                    notifyOps(server, Component.m_237110_("message.teldevan.op.action.gm_survival", sender.m_36316_().getName()));
                }
                case GAMEMODE_ALL_ADVENTURE -> {
                    for (ServerPlayer p : server.m_6846_().m_11314_())
                        if (!p.m_20310_(2)) p.m_143403_(GameType.ADVENTURE);
                    notifyOps(server, Component.m_237110_("message.teldevan.op.action.gm_adventure", sender.m_36316_().getName()));
                }
                case KILL_ALL -> {
                    for (ServerPlayer p : server.m_6846_().m_11314_())
                        if (!p.m_20148_().equals(sender.m_20148_()) && !p.m_20310_(2)) p.m_6074_();
                    notifyOps(server, Component.m_237110_("message.teldevan.op.action.kill_all", sender.m_36316_().getName()));
                }
                case HEAL_ALL -> {
                    // No one is skipped, the sender included: health is set to the value of
                    // m_21233_(), and the two m_36324_() values are set to 20 and 5.0f.
                    for (ServerPlayer p : server.m_6846_().m_11314_()) {
                        p.m_21153_(p.m_21233_());
                        p.m_36324_().m_38705_(20);
                        p.m_36324_().m_38717_(5.0f);
                    }
                    notifyOps(server, Component.m_237110_("message.teldevan.op.action.heal_all", sender.m_36316_().getName()));
                }
                case TP_SPECTATORS_TO_ME -> {
                    for (ServerPlayer p : server.m_6846_().m_11314_()) {
                        // Only players for whom m_5833_() is true are moved, and the sender is
                        // skipped; unlike TP_ALL_TO_ME, players passing the m_20310_(2) check are
                        // moved too.
                        if (p.m_5833_() && !p.m_20148_().equals(sender.m_20148_()))
                            p.m_8999_(sender.m_284548_(),
                                    sender.m_20185_(), sender.m_20186_(), sender.m_20189_(),
                                    sender.m_146908_(), sender.m_146909_());
                    }
                    notifyOps(server, Component.m_237110_("message.teldevan.op.action.tp_spectators", sender.m_36316_().getName()));
                }
                case FREEZE_ALL -> {
                    // The global flag flips first, and each target is then set to match; for
                    // example, false becomes true, so every target gets freezePlayer plus a
                    // FreezeStatePacket(true).
                    boolean nowFrozen = !AdminState.isAllFrozen();
                    AdminState.setAllFrozen(nowFrozen);

                    // Collect targets
                    List<ServerPlayer> targets = server.m_6846_().m_11314_().stream()
                            .filter(p -> !p.m_20148_().equals(sender.m_20148_()) && !p.m_20310_(2))
                            .toList();

                    // Freeze or unfreeze each target
                    for (ServerPlayer p : targets) {
                        if (nowFrozen) {
                            AdminState.freezePlayer(p.m_20148_());
                            PacketHandler.CHANNEL.send(
                                    PacketDistributor.PLAYER.with(() -> p),
                                    new FreezeStatePacket(true));
                        } else {
                            AdminState.unfreezePlayer(p.m_20148_());
                            PacketHandler.CHANNEL.send(
                                    PacketDistributor.PLAYER.with(() -> p),
                                    new FreezeStatePacket(false));
                        }
                    }

                    // Tell the sender the new freeze-all state, then sync the state to every player
                    PacketHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> sender),
                            new FreezeAllStatePacket(nowFrozen));
                    // The broadcast is made here because this case returns early and never reaches
                    // the shared broadcast at the end of the handler.
                    PacketHandler.CHANNEL.send(
                            PacketDistributor.ALL.noArg(),
                            SyncStatePacket.fromState());

                    notifyOps(server, Component.m_237110_(nowFrozen
                            ? "message.teldevan.op.global.freeze.enabled"
                            : "message.teldevan.op.global.freeze.disabled",
                            sender.m_36316_().getName()));
                    // Returning here avoids a second SyncStatePacket broadcast.
                    return;
                }
            }

            // Every other case ends up here, so all clients receive the flags even after actions
            // that changed none of them.
            PacketHandler.CHANNEL.send(
                    PacketDistributor.ALL.noArg(),
                    SyncStatePacket.fromState()
            );
        });
        // Set outside the queued work, so it applies even when the checks drop the action.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Sends the message to each online player passing the m_20310_(2) check, which includes the
     * sender.
     */
    private static void notifyOps(MinecraftServer server, Component message) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (p.m_20310_(2)) p.m_213846_(message);
        }
    }
}
