package com.teldevan.items;

import static org.junit.jupiter.api.Assertions.*;

import com.teldevan.Host;
import com.teldevan.client.ClientState;
import com.teldevan.events.AdminState;
import com.teldevan.gui.TabletScreen;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** Job 6: the Ether tablet opens for ops only, showing the server's current flags. */
class TabletEtherTest {

    @Test
    void opOpensTabletWithCurrentFlagsNonOpGetsNothing() throws Exception {
        Host host = Host.start().run("join Alice op", "join Bob", "join Carol op", "client Alice",
                "Alice give teldevan:tablet_ether", "Bob give teldevan:tablet_ether", "Carol give teldevan:tablet_ether");
        AdminState.setChatEnabled(false); // changed on the server, the client not yet told
        assertTrue(ClientState.isChat());

        int before = host.launcher.output.size();
        host.run("Bob use");
        assertFalse(host.launcher.output.subList(before, host.launcher.output.size())
                .stream().anyMatch(l -> l.startsWith("[net")), "a non-op was sent the menu or state");
        assertNull(Minecraft.m_91087_().f_91080_);

        host.run("Alice use");
        assertInstanceOf(TabletScreen.class, Minecraft.m_91087_().f_91080_);
        assertFalse(ClientState.isChat(), "tablet opened without the current flags");

        host.run("Carol use"); // an op on another client: the menu and the state go to her alone
        assertTrue(host.said("[net -> Carol] open teldevan:tablet_menu"));
        assertEquals("[net -> Carol] SyncStatePacket", host.last("[net"));
    }
}
