/*
 * Applies one change to a named region on the server at a client's request: flip one of eight
 * boolean flags, set its game mode, add or remove a whitelisted name, or delete it. The handler
 * looks the region up in RegionManager and mutates the RegionData. It then sends a translated
 * notice to every online player passing m_20310_(2), saves through RegionManager.save, and returns
 * a fresh RegionListPacket to the sender. Optional data rides in targetPlayer and intValue, which
 * are read depending on the action.
 */
package com.teldevan.network.packets;

import com.teldevan.network.PacketHandler;
import com.teldevan.regions.RegionData;
import com.teldevan.regions.RegionManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Клиент-сервер: Клиент → Сервер.
 * Переключает / изменяет одно свойство региона.
 */
public class RegionActionPacket {

    /**
     * Action is written with m_130068_ and read back with m_130066_(Action.class), so both sides
     * must use this same enum; the inline notes mark which optional field an action reads.
     */
    public enum Action {
        TOGGLE_PVP,
        TOGGLE_BLOCK_BREAK,
        TOGGLE_BLOCK_PLACE,
        TOGGLE_INTERACT,
        TOGGLE_IMMORTAL,
        TOGGLE_FALL_DAMAGE,
        TOGGLE_FIRE,
        TOGGLE_CONSUME,
        SET_GAMEMODE,         // intValue = режим игры
        DELETE,
        WHITELIST_ADD,        // targetPlayer = никнейм
        WHITELIST_REMOVE      // targetPlayer = никнейм
    }

    public final String  regionName;
    public final Action  action;
    /**
     * Null when unset; encode sends a presence flag first so that decode can rebuild the null.
     */
    public final String  targetPlayer;  // только для WHITELIST_*
    /**
     * Set to -1 by constructors that take no intValue; it is written on every packet, even for
     * actions that ignore it.
     */
    public final int     intValue;      // только для SET_GAMEMODE

    /**
     * Used for actions with no extra data, such as the toggles and DELETE.
     */
    public RegionActionPacket(String regionName, Action action) {
        this(regionName, action, null, -1);
    }

    public RegionActionPacket(String regionName, Action action, String targetPlayer) {
        this(regionName, action, targetPlayer, -1);
    }

    public RegionActionPacket(String regionName, Action action, int intValue) {
        this(regionName, action, null, intValue);
    }

    public RegionActionPacket(String regionName, Action action,
                              String targetPlayer, int intValue) {
        this.regionName   = regionName;
        this.action       = action;
        this.targetPlayer = targetPlayer;
        this.intValue     = intValue;
    }

    public static void encode(RegionActionPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.regionName);
        buf.m_130068_(pkt.action);
        // The flag tells decode whether a name follows; when it is false, nothing more is written
        // for targetPlayer.
        boolean hasPlayer = pkt.targetPlayer != null;
        buf.writeBoolean(hasPlayer);
        if (hasPlayer) buf.m_130070_(pkt.targetPlayer);
        buf.writeInt(pkt.intValue);
    }

    public static RegionActionPacket decode(FriendlyByteBuf buf) {
        String  name   = buf.m_130277_();
        Action  action = buf.m_130066_(Action.class);
        // Reading the flag first decides whether a string follows, mirroring encode, so a missing
        // name comes back as null.
        String  player = buf.readBoolean() ? buf.m_130277_() : null;
        int     intVal = buf.readInt();
        return new RegionActionPacket(name, action, player, intVal);
    }

    public static void handle(RegionActionPacket pkt,
                              Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // Returns with no effect and no reply when there is no sending player or when
            // m_20310_(2) is false for it.
            if (sender == null || !sender.m_20310_(2)) return;

            MinecraftServer server = sender.m_20194_();
            if (server == null) return;

            // An unknown region name also ends the work silently, so no notice, save or list
            // refresh follows.
            RegionData d = RegionManager.get(pkt.regionName);
            if (d == null) return;

            switch (pkt.action) {
                case TOGGLE_PVP -> {
                    // Each toggle derives the new value from the current one, so two identical
                    // packets in a row cancel out, and the message key ends in enabled or disabled
                    // to match. Example: pvp true gives next false, setPvp(false) and the
                    // pvp.disabled notice.
                    boolean next = !d.isPvp();
                    d.setPvp(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.pvp.enabled"
                             : "message.teldevan.op.region.pvp.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case TOGGLE_BLOCK_BREAK -> {
                    boolean next = !d.isBlockBreak();
                    d.setBlockBreak(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.blockbreak.enabled"
                             : "message.teldevan.op.region.blockbreak.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case TOGGLE_BLOCK_PLACE -> {
                    boolean next = !d.isBlockPlace();
                    d.setBlockPlace(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.blockplace.enabled"
                             : "message.teldevan.op.region.blockplace.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case TOGGLE_INTERACT -> {
                    boolean next = !d.isInteract();
                    d.setInteract(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.interact.enabled"
                             : "message.teldevan.op.region.interact.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case TOGGLE_IMMORTAL -> {
                    boolean next = !d.isImmortal();
                    d.setImmortal(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.immortal.enabled"
                             : "message.teldevan.op.region.immortal.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case TOGGLE_FALL_DAMAGE -> {
                    boolean next = !d.isFallDamage();
                    d.setFallDamage(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.fall.enabled"
                             : "message.teldevan.op.region.fall.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case TOGGLE_FIRE -> {
                    boolean next = !d.isFire();
                    d.setFire(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.fire.enabled"
                             : "message.teldevan.op.region.fire.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case TOGGLE_CONSUME -> {
                    boolean next = !d.isConsume();
                    d.setConsume(next);
                    notifyOps(server, Component.m_237110_(
                        next ? "message.teldevan.op.region.consume.enabled"
                             : "message.teldevan.op.region.consume.disabled",
                        sender.m_36316_().getName(), pkt.regionName));
                }
                case SET_GAMEMODE -> {
                    // intValue is passed to the region as received; a packet built with a
                    // constructor that takes no int carries -1 here.
                    d.setGameMode(pkt.intValue);
                    notifyOps(server, Component.m_237110_(
                        "message.teldevan.op.region.gamemode",
                        sender.m_36316_().getName(), pkt.regionName, pkt.intValue));
                }
                case WHITELIST_ADD -> {
                    // Null or blank names are ignored, and the stored and announced name is
                    // trimmed, so " abc " is stored as "abc".
                    if (pkt.targetPlayer != null && !pkt.targetPlayer.isBlank()) {
                        d.addWhitelistPlayer(pkt.targetPlayer.trim());
                        notifyOps(server, Component.m_237110_(
                            "message.teldevan.op.region.whitelist.added",
                            sender.m_36316_().getName(), pkt.targetPlayer.trim(), pkt.regionName));
                    }
                }
                case WHITELIST_REMOVE -> {
                    // Only a null name is rejected here, and the string is passed to
                    // removeWhitelistPlayer as sent.
                    if (pkt.targetPlayer != null) {
                        d.removeWhitelistPlayer(pkt.targetPlayer);
                        notifyOps(server, Component.m_237110_(
                            "message.teldevan.op.region.whitelist.removed",
                            sender.m_36316_().getName(), pkt.targetPlayer, pkt.regionName));
                    }
                }
                case DELETE -> {
                    // DELETE sends the refreshed list itself and returns, so it never reaches the
                    // RegionManager.save call or the shared resend after the switch.
                    RegionManager.remove(pkt.regionName);
                    notifyOps(server, Component.m_237110_(
                        "message.teldevan.op.region.deleted",
                        sender.m_36316_().getName(), pkt.regionName));
                    // Повторная отправка списка регионов
                    PacketHandler.sendToPlayer(sender,
                            RegionListPacket.fromAll());
                    return;
                }
            }
            // Every other action reaches this point, including whitelist cases whose guard skipped
            // the change, so they also save and resend the list.
            RegionManager.save();

            // Отправка обновлённого списка обратно инициатору
            PacketHandler.sendToPlayer(sender,
                    RegionListPacket.fromAll());
        });
        ctx.get().setPacketHandled(true);
    }

    // ── Вспомогательный: уведомление всех операторов ──────────────────────────
    private static void notifyOps(MinecraftServer server,
                                  Component message) {
        // The notice goes to each online player for whom m_20310_(2) holds, which includes the
        // sender, since it passed the same check in handle.
        for (ServerPlayer p :
                server.m_6846_().m_11314_()) {
            if (p.m_20310_(2)) {
                p.m_213846_(message);
            }
        }
    }
}
