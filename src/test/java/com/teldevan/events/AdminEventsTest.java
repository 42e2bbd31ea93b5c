/*
 * Starts an op with the tablet open and two plain players, flips global toggles by clicking tablet
 * buttons, and sets per-player restrictions by sending PlayerActionPacket from the op's client. It
 * then checks damage, block changes, chat, per-tick effects and the packets sent at login. Non-ops
 * are held back while the op is exempt.
 */
package com.teldevan.events;

import static org.junit.jupiter.api.Assertions.*;

import com.teldevan.Host;
import com.teldevan.client.ClientState;
import com.teldevan.client.FreezeHandler;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.PlayerActionPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;

/** Job 15: the global toggles and per-player restrictions enforced on non-ops. */
class AdminEventsTest {

    /** Alice (op, local client) with the tablet open, Bob and Carl plain players. */
    private static Host start() throws Exception {
        // The client plays Alice, so the tablet clicks and the packets sent by act come from the
        // op.
        return Host.start().run("join Alice op", "join Bob", "join Carl", "client Alice",
                "Alice give teldevan:tablet_ether", "Alice use");
    }

    /**
     * Sends one restriction toggle for the named player's UUID over the mod's channel.
     */
    private static void act(Host host, String target, PlayerActionPacket.Action action) {
        PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(host.player(target).m_20148_(), action));
    }

    @Test
    void pvpAndFallOffSpareOnlyOps() throws Exception {
        // With PVP on, Bob's hit brings Carl to 19.
        Host host = start().run("Bob attack Carl");
        assertEquals(19.0F, host.player("Carl").getHealth());
        host.run("click 190 100", "click 278 100"); // PVP, Caida off
        // With PVP and falls off, Carl's only loss is the 2 from non-player damage, 19 to 17.
        // Bob's 19 comes from the op's hit alone, and Alice's 13 from her own fall alone.
        host.run("Bob attack Carl", "Bob attack Alice", "Alice attack Bob", "Bob fall 10", "Alice fall 10", "Carl hurt 2");
        assertEquals(17.0F, host.player("Carl").getHealth()); // only the non-player damage
        assertEquals(19.0F, host.player("Bob").getHealth()); // the op's hit landed, the fall did not
        assertEquals(13.0F, host.player("Alice").getHealth()); // Bob's hit stopped, her fall not
    }

    @Test
    void placeAndBreakOffOrBannedStopNonOps() throws Exception {
        // Alice holds stone in slot 1 and a stone block is placed at 3 64 3, both before breaking
        // and placing are switched off.
        Host host = start().run("Bob give minecraft:stone 4", "Carl give minecraft:stone 4", "Alice give minecraft:stone 4 1",
                "Alice hold 1", "setblock 3 64 3 minecraft:stone", "click 366 100", "click 190 121"); // Romper, Construir off
        // Live view of the level's blocks, so later sizes and lookups see each change.
        var blocks = host.launcher.server().m_129783_().getBlocks();
        // Both of Bob's actions are refused, so the one block from setblock is all that exists.
        host.run("Bob useon 0 63 0", "Bob break 3 64 3");
        assertEquals(1, blocks.size());
        // The op is exempt: her stone lands at 0 64 0 and 3 64 3 is removed.
        host.run("Alice useon 0 63 0", "Alice break 3 64 3");
        assertEquals("minecraft:stone", String.valueOf(blocks.get(new BlockPos(0, 64, 0))));
        assertFalse(blocks.containsKey(new BlockPos(3, 64, 3)));

        host.run("click 366 100", "click 190 121"); // both on again; Bob banned from both
        act(host, "Bob", PlayerActionPacket.Action.BAN_PLACE);
        act(host, "Bob", PlayerActionPacket.Action.BAN_BREAK);
        host.run("Bob useon 5 63 5", "Bob break 0 64 0");
        assertTrue(host.said("[launcher] Bob place cancelled"));
        // The last Bob line is the break cancellation, which shows both actions were attempted and
        // refused.
        assertEquals("[launcher] Bob break cancelled", host.last("[launcher] Bob"));
        // Bob's bans do not touch Carl: he places at 5 64 5 and breaks the stone Alice put at 0 64
        // 0.
        host.run("Carl useon 5 63 5", "Carl break 0 64 0");
        assertTrue(blocks.containsKey(new BlockPos(5, 64, 5)));
        assertFalse(blocks.containsKey(new BlockPos(0, 64, 0)));
    }

    @Test
    void chatOffOrMutedRefusesNonOps() throws Exception {
        // With chat off, Bob gets the refusal and nothing of his reaches Carl, while the op's
        // message still goes through.
        Host host = start().run("click 278 142", "Bob: hello", "Alice: hi"); // Chat off
        assertTrue(host.said("[Bob] El chat está desactivado.") && host.said("[Carl] <Alice> hi"));
        assertNull(host.last("[Carl] <Bob>"));

        // Chat is back on, so the only reason Bob is refused now is his own mute. Carl's message
        // still reaches Alice.
        host.run("click 278 142"); // Chat on, Bob muted
        act(host, "Bob", PlayerActionPacket.Action.MUTE_CHAT);
        host.run("Bob: again", "Carl: ok");
        assertTrue(host.said("[Bob] Estás silenciado.") && host.said("[Alice] <Carl> ok"));
        assertNull(host.last("[Carl] <Bob>"));
    }

    @Test
    void tickKeepsHungerFreezeDayCycleAndRain() throws Exception {
        Host host = start().run("click 278 121", "click 366 121", "click 190 142"); // Hambre, Dia/Noche, Lluvia off
        act(host, "Bob", PlayerActionPacket.Action.FREEZE);
        ServerPlayer bob = host.player("Bob");
        // Bob is given motion and a fall distance so the freeze can be seen clearing both.
        bob.m_20334_(0.4, 0.5, 0.4);
        bob.f_19789_ = 3;
        var server = host.launcher.server();
        server.m_129900_().m_46170_(GameRules.f_46140_).m_46246_(true, server); // changed by other means
        // Twenty ticks pass. The rule set from outside reads false again, so the tick handler
        // reapplies the toggle and does not rely only on the click.
        host.run("weather rain", "Bob food 5", "Alice food 5", "tick 20");
        // With hunger off, the non-op's food is back to 20 while the op stays at 5.
        assertEquals(20, bob.m_36324_().getFoodLevel());
        assertEquals(5, host.player("Alice").m_36324_().getFoodLevel());
        var v = bob.m_20184_();
        assertEquals("0.0 0.0 0.0", v.f_82479_ + " " + v.f_82480_ + " " + v.f_82481_);
        assertEquals(0.0F, bob.f_19789_);
        assertFalse(server.m_129900_().m_46207_(GameRules.f_46140_));
        assertFalse(server.m_129783_().m_46471_());

        // Once rain is allowed again, the same weather command takes effect.
        host.run("click 190 142", "weather rain", "tick 20"); // rain allowed again
        assertTrue(server.m_129783_().m_46471_());
    }

    @Test
    void loginSyncsStateFreezeAndFood() throws Exception {
        // The server-side toggles are set directly, and the client state is filled with values
        // that disagree, so only the login packets can make the client match.
        Host host = start();
        act(host, "Bob", PlayerActionPacket.Action.FREEZE);
        AdminState.setPvpEnabled(false);
        AdminState.setHungerEnabled(false);
        ClientState.sync(true, true, true, true, true, true, true, true, true, false);
        // Bob's food of 5 is back to 20 after rejoining, so the hunger toggle is applied at login
        // as well.
        host.run("Bob food 5", "leave Bob", "leave Alice", "join Bob"); // Bob now plays the local client
        assertFalse(ClientState.isPvp());
        assertFalse(ClientState.isHunger());
        assertTrue(FreezeHandler.isFrozen());
        assertEquals(20, host.player("Bob").m_36324_().getFoodLevel());
        host.run("join Dan");
        // A new player gets both the state and the freeze packets when joining.
        assertTrue(host.said("[net -> Dan] SyncStatePacket") && host.said("[net -> Dan] FreezeStatePacket"));
    }
}
