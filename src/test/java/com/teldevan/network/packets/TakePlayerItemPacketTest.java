/*
 * Sends item, player and region requests straight through the packet channel and checks that the
 * server ignores those it must refuse. One case uses an unknown slot type from an op; the other
 * sends every request kind from a non-op client, then checks inventory, freeze state, health,
 * region flags and the client's screen state for any effect or reply.
 */
package com.teldevan.network.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldevan.Host;
import com.teldevan.events.AdminState;
import com.teldevan.gui.RegionListScreen;
import com.teldevan.gui.WhitelistScreen;
import com.teldevan.network.PacketHandler;
import com.teldevan.regions.RegionManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** Server-side rules of the requests: an unknown slot type, and requests from non-ops. */
class TakePlayerItemPacketTest {

    /**
     * Joins the stacks' text at the given slots in argument order, for example "5 minecraft:stone,
     * 1 minecraft:ender_pearl" for slots 0 and 36.
     */
    private static String inv(Host host, String who, int... slots) {
        return Arrays.stream(slots).mapToObj(s -> host.player(who).m_150109_().m_8020_(s).toString())
                .collect(Collectors.joining(", "));
    }

    /**
     * Reads a private static field; get(null) works because the field belongs to the class, not to
     * an instance.
     */
    private static Object staticField(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    void anUnknownSlotTypeTakesNothing() throws Exception {
        // Armor index reversal, main +9 and offhand run through the viewer in PlayerScreensTest.
        Host host = Host.start().run("join Alice op", "client Alice", "join Bob", "Bob give minecraft:stone 5 0",
                "Bob give minecraft:ender_pearl 1 36", "Bob give minecraft:bread 2 9", "Bob give minecraft:bucket 1 40");
        // Slot type 4 is not a known one, so nothing is taken even though slot 0 holds the stone.
        PacketHandler.CHANNEL.sendToServer(new TakePlayerItemPacket(host.player("Bob").m_20148_(), 4, 0, false));
        assertEquals("5 minecraft:stone, 1 minecraft:ender_pearl, 2 minecraft:bread, 1 minecraft:bucket",
                inv(host, "Bob", 0, 36, 9, 40));
        // Alice, who made the request, received nothing into her first slot.
        assertEquals("empty", inv(host, "Alice", 0));
    }

    @Test
    void requestsFromANonOpAreDropped() throws Exception {
        Host host = Host.start().run("join Alice op", "join Bob", "client Bob", "Alice give minecraft:stone 5 3",
                "Alice tp 100 64 900", "Alice: /region edit pos1", "Alice: /region edit pos2",
                "Alice: /region edit save cueva");
        UUID alice = host.player("Alice").m_20148_();
        // Bob is the client, so every request below arrives from a non-op, aimed at Alice and at
        // the region she saved.
        PacketHandler.CHANNEL.sendToServer(new TakePlayerItemPacket(alice, 1, 3, false));
        PacketHandler.CHANNEL.sendToServer(new TakePlayerItemPacket(alice, 0, 0, true));
        PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(alice, PlayerActionPacket.Action.FREEZE));
        PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(alice, PlayerActionPacket.Action.KILL));
        PacketHandler.CHANNEL.sendToServer(new RegionActionPacket("cueva", RegionActionPacket.Action.TOGGLE_PVP));
        PacketHandler.CHANNEL.sendToServer(new RegionActionPacket("cueva", RegionActionPacket.Action.DELETE));
        PacketHandler.CHANNEL.sendToServer(new RequestPlayerListPacket());
        PacketHandler.CHANNEL.sendToServer(new RequestPlayerInventoryPacket(alice));
        PacketHandler.CHANNEL.sendToServer(new RequestRegionListPacket());
        PacketHandler.CHANNEL.sendToServer(new RequestOnlinePlayersPacket());

        // Each target is unchanged: the stone is still in slot 3, Alice is unfrozen at full health
        // and cueva keeps PvP on.
        assertEquals("5 minecraft:stone", inv(host, "Alice", 3));
        assertFalse(AdminState.isFrozen(alice));
        assertEquals(20.0f, host.player("Alice").getHealth());
        assertTrue(RegionManager.get("cueva").isPvp());
        assertNull(Minecraft.m_91087_().f_91080_);              // no list or inventory came back
        // Neither screen's client-side cache was filled by a reply.
        assertNull(staticField(RegionListScreen.class, "pendingList"));
        assertEquals(List.of(), staticField(WhitelistScreen.class, "onlinePlayers"));
    }
}
