/*
 * Exercises the Ether tablet's global toggles and quick actions by clicking its buttons as Alice,
 * an op on the local client, with Carol as a second op and Bob and Dan as non-ops. Each check
 * looks at several effects of one click: chat lines for ops only, the state sync sent to the
 * non-op, the client-side flags, the server config file, and the affected players' health,
 * position, game mode or freeze state. The tablet helper opens the screen after any extra
 * commands, so each test starts with the tablet open.
 */
package com.teldevan.network.packets;

import static org.junit.jupiter.api.Assertions.*;

import com.teldevan.Host;
import com.teldevan.client.ClientState;
import com.teldevan.events.AdminState;
import com.teldevan.network.PacketHandler;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;

/** Jobs 7 and 8: the tablet's global toggles and quick actions, as Alice (op, local client) clicks them. */
class TabletActionPacketTest {

    /**
     * Extra commands run after the three joins but before the tablet is used, so players added
     * there are online when the screen opens.
     */
    private static Host tablet(String... more) throws Exception {
        Host host = Host.start().run("join Alice op", "join Carol op", "join Bob", "client Alice");
        return host.run(more).run("Alice give teldevan:tablet_ether", "Alice use");
    }

    /**
     * Pairs a config key and its chat wording with the client-side getter that must follow the
     * toggle.
     */
    private record Toggle(String key, String text, BooleanSupplier client) {}

    /**
     * The order must match the button grid: entry i sits in column i % 3 and row i / 3.
     */
    private static final Toggle[] TOGGLES = {
            new Toggle("pvp", "el PvP", ClientState::isPvp),
            new Toggle("fallDamage", "el daño por caída", ClientState::isFallDamage),
            new Toggle("blockBreak", "romper bloques", ClientState::isBlockBreak),
            new Toggle("blockPlace", "la construcción", ClientState::isBlockPlace),
            new Toggle("hunger", "el hambre", ClientState::isHunger),
            new Toggle("dayCycle", "el ciclo día/noche", ClientState::isDayCycle),
            new Toggle("rain", "la lluvia", ClientState::isRain),
            new Toggle("chat", "el chat", ClientState::isChat),
            new Toggle("voice", "el chat de voz", ClientState::isVoice)};

    @Test
    void eachToggleFlipsSavesTellsOpsAndSyncs() throws Exception {
        // Rain is started first so that the rain toggle has weather to act on.
        Host host = tablet("weather rain");
        // The first pass expects every flag to be turned off and the second turns them back on, so
        // all nine start enabled.
        for (boolean next : new boolean[] {false, true}) {
            for (int i = 0; i < 9; i++) {
                Toggle t = TOGGLES[i];
                // For i = 4 (hunger) the click lands at x = 190 + 1 * 88 = 278 and y = 100 + 1 *
                // 21 = 121.
                host.run("click " + (190 + i % 3 * 88) + " " + (100 + i / 3 * 21));
                String msg = "Alice " + (next ? "activó " : "desactivó ") + t.text;
                assertEquals("[Alice] " + msg, host.last("[Alice]"), t.key);
                assertEquals("[Carol] " + msg, host.last("[Carol]"), t.key);
                // Bob, not an op, gets no chat line, yet the last packet sent is his state sync.
                assertNull(host.last("[Bob]"), t.key);
                assertEquals("[net -> Bob] SyncStatePacket", host.last("[net"), t.key);
                assertEquals(next, t.client.getAsBoolean(), t.key);
                // After every click the saved config holds the key written as key = value.
                assertTrue(Files.readString(host.world.resolve("serverconfig/teldevan-server.toml"))
                        .contains(t.key + " = " + next), t.key);
            }
            // A game rule read from the server ends each pass equal to next, following one of the
            // toggles.
            assertEquals(next, host.launcher.server().m_129900_().m_46207_(GameRules.f_46140_));
            // Neither pass leaves it raining, whether the rain toggle was last turned off or on.
            assertFalse(host.launcher.server().m_129783_().m_46471_(), "rain not cleared, or set again");
            // The voice toggle dispatches a permission command on the server; this setup rejects
            // it as unknown, which still proves it ran with the new value.
            assertTrue(host.said("[Server] Unknown or incomplete command: lp group default permission set voicechat.speak " + next),
                    "voice command not run");
        }
    }

    @Test
    void nonOpCannotSendTabletActions() throws Exception {
        // Switching the client to Bob makes the packets below come from a non-op.
        Host host = tablet().run("client Bob");
        PacketHandler.CHANNEL.sendToServer(new TabletActionPacket(TabletActionPacket.Action.TOGGLE_PVP));
        PacketHandler.CHANNEL.sendToServer(new TabletActionPacket(TabletActionPacket.Action.KILL_ALL));
        // Neither the PvP toggle nor the kill took effect, and no chat line reached Alice.
        assertTrue(AdminState.isPvpEnabled());
        assertEquals(20.0F, host.player("Alice").getHealth());
        assertNull(host.last("[Alice]"));
    }

    @Test
    void quickActionsSpareOpsAndSender() throws Exception {
        Host host = tablet("join Dan", "Alice tp 10 70 10", "Carol tp 30 64 30", "Bob tp 50 64 50",
                "Alice: /gm c Carol", "Alice: /gm c Bob");
        // Alice stands at 10 70 10, Carol at 30 64 30 and Bob at 50 64 50, with Carol and Bob in
        // creative.
        ServerPlayer alice = host.player("Alice"), carol = host.player("Carol"), bob = host.player("Bob"), dan = host.player("Dan");

        host.run("click 190 175"); // TP Todos
        assertEquals("[Carol] Alice teletransportó a todos hacia sí", host.last("[Carol]"));
        // Bob and Dan are moved to Alice, while Carol, an op, keeps her x of 30.
        assertEquals(10.0, bob.m_20185_());
        assertEquals(70.0, dan.m_20186_());
        assertEquals(30.0, carol.m_20185_());

        host.run("click 278 175"); // Survival @a
        assertEquals("[Carol] Alice puso a todos en modo supervivencia", host.last("[Carol]"));
        // Survival reaches Bob but not Carol, so ops keep their mode.
        assertEquals("survival", bob.f_8941_.m_9290_().name().toLowerCase());
        assertEquals("creative", carol.f_8941_.m_9290_().name().toLowerCase());

        // Alice puts herself in creative first, so the next check shows the sender is spared too.
        host.run("Alice: /gm c Alice", "click 366 175"); // Aventura @a
        assertEquals("[Carol] Alice puso a todos en modo aventura", host.last("[Carol]"));
        assertEquals("adventure", dan.f_8941_.m_9290_().name().toLowerCase());
        assertEquals("creative", alice.f_8941_.m_9290_().name().toLowerCase());
        assertEquals("creative", carol.f_8941_.m_9290_().name().toLowerCase());

        // Carol and Dan become spectators and Alice moves to 20 80 20 before the click.
        host.run("Alice: /gm 3 Carol", "Alice: /gm 3 Dan", "Alice tp 20 80 20", "click 190 196"); // TP Espect.
        assertEquals("[Carol] Alice teletransportó a los espectadores hacia sí", host.last("[Carol]"));
        assertEquals(20.0, dan.m_20185_());
        assertEquals(80.0, carol.m_20186_()); // spectator ops too
        // Bob, not a spectator, keeps the x of 10 from the first teleport.
        assertEquals(10.0, bob.m_20185_());

        // Alice and Carol drop to 15 health first, so still being at 15 afterwards shows the kill
        // passed over them.
        host.run("Alice hurt 5", "Carol hurt 5", "click 278 196"); // Matar Todos
        assertEquals("[Carol] Alice mató a todos los jugadores", host.last("[Carol]"));
        assertTrue(host.said("[server] Bob died") && host.said("[server] Dan died"));
        assertEquals(15.0F, alice.getHealth());
        assertEquals(15.0F, carol.getHealth());

        // Bob respawns, loses 5 health and is set to 3 food, so the heal must restore both; the
        // ops' 15 health also returns to 20.
        host.run("Bob respawn", "Bob hurt 5", "Bob food 3", "click 366 196"); // Curar @a, everyone
        assertEquals("[Carol] Alice curó a todos los jugadores", host.last("[Carol]"));
        assertEquals(20.0F, bob.getHealth());
        assertEquals(20, bob.m_36324_().getFoodLevel());
        assertEquals(20.0F, alice.getHealth());
        assertEquals(20.0F, carol.getHealth());
    }

    @Test
    void freezeAllTogglesPerPlayerFreezesAndTheButton() throws Exception {
        Host host = tablet("join Dan");
        // The first click freezes and the second unfreezes, so the same checks run with on true,
        // then false.
        for (boolean on : new boolean[] {true, false}) {
            host.run("click 190 217"); // Congelar @a
            assertEquals("[Carol] Alice " + (on ? "congeló" : "descongeló") + " a todos los jugadores", host.last("[Carol]"));
            assertEquals(on, ClientState.isAllFrozen());
            assertEquals(on, AdminState.isFrozen(host.player("Bob").m_20148_()));
            assertEquals(on, AdminState.isFrozen(host.player("Dan").m_20148_()));
            // The ops Carol and Alice stay unfrozen in both passes.
            assertFalse(AdminState.isFrozen(host.player("Carol").m_20148_()));
            assertFalse(AdminState.isFrozen(host.player("Alice").m_20148_()));
            assertTrue(host.said("[net -> Dan] FreezeStatePacket"));
        }
    }
}
