/*
 * Records Bob's normal client input and mouse results, then freezes him with a PlayerActionPacket
 * sent while the client plays Alice, the op. Bob's client then reconnects so it learns the freeze
 * at login. The test checks that movement keys read as zero, clicks and scrolling are cancelled,
 * and a tick leaves the server-side position and angles unchanged.
 */
package com.teldevan.client;

import static org.junit.jupiter.api.Assertions.*;

import com.teldevan.Host;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.PlayerActionPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.Test;

/** Job 17: a frozen player's client gets no movement, no mouse clicks or scrolling, and stays put. */
class FreezeHandlerTest {

    @Test
    void frozenClientInputZeroedMouseCancelledPositionHeld() throws Exception {
        // This is the unfrozen baseline: forward and jump come through as 1.0 and true, so the
        // zeros later can only come from the freeze.
        Host host = Host.start().run("join Alice op", "join Bob", "Bob tp 3 64 3 45 10",
                "client Bob", "press forward jump", "tick", "mouse click");
        assertEquals("[client] input forward=1.0 left=0.0 jump=true sneak=false", host.last("[client] input"));
        assertEquals("[client] mouse click passed", host.last("[client] mouse"));

        // Bob is teleported back to the same pose because the tick above may have moved him, and
        // the final assertion compares against this pose.
        host.run("Bob tp 3 64 3 45 10", "client Alice");
        PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(host.player("Bob").m_20148_(), PlayerActionPacket.Action.FREEZE));
        host.run("client Bob", "leave Bob", "join Bob"); // Bob's client is told at login
        host.run("press forward left jump sneak", "tick", "mouse click");
        assertEquals("[client] input forward=0.0 left=0.0 jump=false sneak=false", host.last("[client] input"));
        assertEquals("[client] mouse click cancelled", host.last("[client] mouse"));
        host.run("mouse scroll");
        assertEquals("[client] mouse scroll cancelled", host.last("[client] mouse"));

        // The client's copy of Bob is given other values (4, 65, 3 and 90, -30); after one tick
        // the server-side Bob must still report 3 64 3 with 45 and 10.
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        local.m_6034_(4.0, 65.0, 3.0);
        local.m_146922_(90);
        local.m_146926_(-30);
        host.run("tick");
        var bob = host.player("Bob");
        assertEquals("3.0 64.0 3.0 45.0 10.0", bob.m_20185_() + " " + bob.m_20186_() + " " + bob.m_20189_()
                + " " + bob.m_146908_() + " " + bob.m_146909_());
    }
}
