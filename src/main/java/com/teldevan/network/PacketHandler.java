/*
 * Sets up the mod's single network channel and registers sixteen message types on it, each with a
 * sequential id and a fixed direction. Eight are requests and actions that travel to the server;
 * the other eight carry state back to clients. register() must run once before any send, and
 * client and server must register in the same order because the ids come from that order. The two
 * send helpers wrap CHANNEL.send for one player or for everyone.
 */
package com.teldevan.network;

import com.teldevan.network.packets.FreezeAllStatePacket;
import com.teldevan.network.packets.FreezeStatePacket;
import com.teldevan.network.packets.OnlinePlayersPacket;
import com.teldevan.network.packets.PlayerActionPacket;
import com.teldevan.network.packets.PlayerInventoryPacket;
import com.teldevan.network.packets.PlayerListPacket;
import com.teldevan.network.packets.PlayerStatePacket;
import com.teldevan.network.packets.RegionActionPacket;
import com.teldevan.network.packets.RegionListPacket;
import com.teldevan.network.packets.RequestOnlinePlayersPacket;
import com.teldevan.network.packets.RequestPlayerInventoryPacket;
import com.teldevan.network.packets.RequestPlayerListPacket;
import com.teldevan.network.packets.RequestRegionListPacket;
import com.teldevan.network.packets.SyncStatePacket;
import com.teldevan.network.packets.TabletActionPacket;
import com.teldevan.network.packets.TakePlayerItemPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {

    private static final String PROTOCOL = "1";
    /**
     * Each side reports PROTOCOL as its version and accepts only an equal string, so changing it
     * breaks connections with peers still using the old value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("teldevan", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * This is the next message id. It rises once per registerMessage call, so ids run from 0 to
     * 15; it is never reset, so a second register() call would continue from 16.
     */
    private static int id = 0;

    /**
     * Ids follow the call order: TabletActionPacket gets 0, SyncStatePacket gets 8 and
     * OnlinePlayersPacket gets 15. Inserting or reordering a line shifts every later id on both
     * sides, so new messages belong at the end.
     */
    public static void register() {
        // Client -> Serveur
        CHANNEL.registerMessage(id++, TabletActionPacket.class,
                TabletActionPacket::encode, TabletActionPacket::decode,
                TabletActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // PlayerActionPacket gets id 1. Its handler checks the sender's permission itself, so the
        // channel does not filter who may send it.
        CHANNEL.registerMessage(id++, PlayerActionPacket.class,
                PlayerActionPacket::encode, PlayerActionPacket::decode,
                PlayerActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, RequestPlayerListPacket.class,
                RequestPlayerListPacket::encode, RequestPlayerListPacket::decode,
                RequestPlayerListPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, RequestPlayerInventoryPacket.class,
                RequestPlayerInventoryPacket::encode, RequestPlayerInventoryPacket::decode,
                RequestPlayerInventoryPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, TakePlayerItemPacket.class,
                TakePlayerItemPacket::encode, TakePlayerItemPacket::decode,
                TakePlayerItemPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, RequestRegionListPacket.class,
                RequestRegionListPacket::encode, RequestRegionListPacket::decode,
                RequestRegionListPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, RegionActionPacket.class,
                RegionActionPacket::encode, RegionActionPacket::decode,
                RegionActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, RequestOnlinePlayersPacket.class,
                RequestOnlinePlayersPacket::encode, RequestOnlinePlayersPacket::decode,
                RequestOnlinePlayersPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // Serveur -> Client
        CHANNEL.registerMessage(id++, SyncStatePacket.class,
                SyncStatePacket::encode, SyncStatePacket::decode,
                SyncStatePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // This message is sent by PlayerActionPacket when a player is frozen or unfrozen.
        CHANNEL.registerMessage(id++, FreezeStatePacket.class,
                FreezeStatePacket::encode, FreezeStatePacket::decode,
                FreezeStatePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, FreezeAllStatePacket.class,
                FreezeAllStatePacket::encode, FreezeAllStatePacket::decode,
                FreezeAllStatePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, PlayerListPacket.class,
                PlayerListPacket::encode, PlayerListPacket::decode,
                PlayerListPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // This message is the reply PlayerActionPacket sends after each action on an online
        // target.
        CHANNEL.registerMessage(id++, PlayerStatePacket.class,
                PlayerStatePacket::encode, PlayerStatePacket::decode,
                PlayerStatePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, PlayerInventoryPacket.class,
                PlayerInventoryPacket::encode, PlayerInventoryPacket::decode,
                PlayerInventoryPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, RegionListPacket.class,
                RegionListPacket::encode, RegionListPacket::decode,
                RegionListPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, OnlinePlayersPacket.class,
                OnlinePlayersPacket::encode, OnlinePlayersPacket::decode,
                OnlinePlayersPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Reaches exactly one player; the supplier is read when CHANNEL.send dispatches.
     */
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Broadcasts to every connected client through PacketDistributor.ALL.
     */
    public static void sendToAll(MinecraftServer server, Object packet) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }
}
