/*
 * Carries one admin action against a player, identified by UUID, from client to server and applies
 * it there on the main thread. The request is dropped unless a sender exists and passes
 * m_20310_(2). The target is then looked up among online players and the code switches on the
 * action. Flag-only cases change AdminState by UUID and so also apply to offline players; the rest
 * need the target online. Afterwards, if the target is online, the sender gets a PlayerStatePacket
 * with the target's current flags.
 */
package com.teldevan.network.packets;

import com.teldevan.config.EtherConfig;
import com.teldevan.events.AdminState;
import com.teldevan.network.PacketHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PlayerActionPacket {

    /**
     * Values are written and read as this enum type, so client and server must share an identical
     * enum.
     */
    public enum Action {
        HEAL, KILL, FREEZE, UNFREEZE,
        MUTE_CHAT, UNMUTE_CHAT, MUTE_VOICE, UNMUTE_VOICE,
        BAN_BREAK, UNBAN_BREAK, BAN_PLACE, UNBAN_PLACE,
        GAMEMODE_SURVIVAL, GAMEMODE_CREATIVE, GAMEMODE_ADVENTURE, GAMEMODE_SPECTATOR,
        TELEPORT_TO_ME, TELEPORT_ME_TO
    }

    public final UUID targetUUID;
    public final Action action;

    public PlayerActionPacket(UUID targetUUID, Action action) {
        this.targetUUID = targetUUID;
        this.action = action;
    }

    public static void encode(PlayerActionPacket pkt, FriendlyByteBuf buf) {
        // The UUID is written first, then the action. decode reads them in that order, because
        // Java evaluates constructor arguments left to right.
        buf.m_130077_(pkt.targetUUID);
        buf.m_130068_(pkt.action);
    }

    public static PlayerActionPacket decode(FriendlyByteBuf buf) {
        return new PlayerActionPacket(buf.m_130259_(), buf.m_130066_(Action.class));
    }

    public static void handle(PlayerActionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A packet with no sender, or from a sender failing m_20310_(2), is ignored with no
            // reply.
            if (sender == null || !sender.m_20310_(2)) return;

            MinecraftServer server = sender.m_20194_();
            if (server == null) return;

            // target is null when no online player has this UUID, and each case that touches the
            // entity checks for this.
            ServerPlayer target = server.m_6846_().m_11259_(pkt.targetUUID);

            switch (pkt.action) {
                case HEAL -> {
                    if (target != null) {
                        target.m_21153_(target.m_21233_());
                        target.m_36324_().m_38705_(20);
                        target.m_36324_().m_38717_(5.0f);
                    }
                }
                case KILL -> {
                    if (target != null) target.m_6074_();
                }
                case FREEZE -> {
                    // The AdminState flag is set even for an offline target; the client notice is
                    // sent only if the target is online.
                    AdminState.freezePlayer(pkt.targetUUID);
                    if (target != null)
                        PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), new FreezeStatePacket(true));
                }
                case UNFREEZE -> {
                    AdminState.unfreezePlayer(pkt.targetUUID);
                    if (target != null)
                        PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), new FreezeStatePacket(false));
                }
                case MUTE_CHAT -> AdminState.mutePlayer(pkt.targetUUID);
                case UNMUTE_CHAT -> AdminState.unmutePlayer(pkt.targetUUID);
                case MUTE_VOICE -> {
                    AdminState.voiceMutePlayer(pkt.targetUUID);
                    if (target != null) {
                        // Every "%player%" in the configured template becomes the target's profile
                        // name, so the template "mute %player%" for a player named PlayerOne
                        // yields "mute PlayerOne".
                        String cmd = EtherConfig.VOICE_MUTE_USER_COMMAND.get()
                                .replace("%player%", target.m_36316_().getName());
                        // The command runs with server.m_129893_() as its source, not with the
                        // sender.
                        server.m_129892_().m_230957_(server.m_129893_(), cmd);
                    }
                }
                case UNMUTE_VOICE -> {
                    // This mirrors MUTE_VOICE: the flag is cleared in every case, and the command
                    // runs only for an online target.
                    AdminState.voiceUnmutePlayer(pkt.targetUUID);
                    if (target != null) {
                        String cmd = EtherConfig.VOICE_UNMUTE_USER_COMMAND.get()
                                .replace("%player%", target.m_36316_().getName());
                        server.m_129892_().m_230957_(server.m_129893_(), cmd);
                    }
                }
                // These four cases only change AdminState, so they apply to offline UUIDs too.
                case BAN_BREAK -> AdminState.banBreak(pkt.targetUUID);
                case UNBAN_BREAK -> AdminState.unbanBreak(pkt.targetUUID);
                case BAN_PLACE -> AdminState.banPlace(pkt.targetUUID);
                case UNBAN_PLACE -> AdminState.unbanPlace(pkt.targetUUID);
                case GAMEMODE_SURVIVAL -> { if (target != null) target.m_143403_(GameType.SURVIVAL); }
                case GAMEMODE_CREATIVE -> { if (target != null) target.m_143403_(GameType.CREATIVE); }
                case GAMEMODE_ADVENTURE -> { if (target != null) target.m_143403_(GameType.ADVENTURE); }
                case GAMEMODE_SPECTATOR -> { if (target != null) target.m_143403_(GameType.SPECTATOR); }
                case TELEPORT_TO_ME -> {
                    // The target takes the sender's level, position and rotation as read at this
                    // moment.
                    if (target != null)
                        target.m_8999_(sender.m_284548_(), sender.m_20185_(), sender.m_20186_(), sender.m_20189_(),
                                sender.m_146908_(), sender.m_146909_());
                }
                case TELEPORT_ME_TO -> {
                    // This is the reverse move: the sender takes the target's level, position and
                    // rotation.
                    if (target != null)
                        sender.m_8999_(target.m_284548_(), target.m_20185_(), target.m_20186_(), target.m_20189_(),
                                target.m_146908_(), target.m_146909_());
                }
            }

            // Renvoyer l'état mis à jour de la cible à l'émetteur
            if (target != null) {
                // The flags are read after the switch, so the reply shows the action just applied.
                // An offline target gets no reply even when its flags changed.
                PacketHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> sender),
                        new PlayerStatePacket(
                                pkt.targetUUID,
                                AdminState.isFrozen(pkt.targetUUID),
                                AdminState.isMuted(pkt.targetUUID),
                                AdminState.isVoiceMuted(pkt.targetUUID),
                                AdminState.isBreakBanned(pkt.targetUUID),
                                AdminState.isPlaceBanned(pkt.targetUUID),
                                target.f_8941_.m_9290_().m_46392_()
                        )
                );
            }
        });
        // The packet is marked handled at once; the work queued above runs later on the main
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
