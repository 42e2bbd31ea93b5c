/*
 * Opens the op's tablet on the player list and checks the rows (name order, five restriction
 * flags, game mode), the search filter and the teleport arrows. Then, through the player editor,
 * it checks the five restriction toggles, with server and menu state kept in step, along with game
 * modes and actions. Finally it checks the inventory viewer taking one slot or everything, leaving
 * what does not fit with its owner, and refreshing only after a take.
 */
package com.teldevan.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldevan.Host;
import com.teldevan.events.AdminState;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.PlayerActionPacket;
import com.teldevan.network.packets.PlayerListPacket.PlayerEntry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Jobs 9-11: the player list, the player editor and the inventory viewer. */
class PlayerScreensTest {

    /**
     * The screen the client currently shows.
     */
    private static Object screen() { return Minecraft.m_91087_().f_91080_; }

    /** Alice (op, the client), Bob and Carl online; Alice's tablet open on "Jugadores". */
    private static Host list(String... before) throws Exception {
        // The extra commands run before the tablet is opened, so the list is built from their
        // results.
        Host host = Host.start().run("join Alice op", "client Alice", "join Bob", "join Carl");
        host.run(before);
        return host.run("Alice give teldevan:tablet_ether", "Alice use", "click 280 215");
    }

    /** The player list, then ✎ on Bob's row (row 1). */
    private static PlayerEditorMenu editBob(Host host) {
        // The pencil on row 1; rows are sorted Alice, Bob, Carl, so this opens Bob's editor.
        host.run("click 439 132");
        return ((PlayerEditorScreen) screen()).getMenu();
    }

    private static String at(ServerPlayer p) {
        return p.m_20185_() + " " + p.m_20186_() + " " + p.m_20189_();
    }

    /**
     * A stack prints as count and item, e.g. "5 minecraft:stone", or "empty".
     */
    private static String slot(Host host, String who, int slot) {
        return host.player(who).m_150109_().m_8020_(slot).toString();
    }

    @SuppressWarnings("unchecked")
    private static List<PlayerEntry> shown(Object s) throws Exception {
        Field f = PlayerListScreen.class.getDeclaredField("filtered");
        f.setAccessible(true);
        return (List<PlayerEntry>) f.get(s);
    }

    @Test
    void playerListShowsFlagsAndModeFiltersAndTeleports() throws Exception {
        // Carl was put in creative, which the row shows as game mode 1.
        Host host = list("Alice: /gm c Carl", "Alice tp 5 64 5", "Bob tp 100 70 100");
        UUID bob = host.player("Bob").m_20148_();
        List<PlayerEntry> rows = shown(screen());
        assertEquals(List.of("Alice", "Bob", "Carl"), rows.stream().map(PlayerEntry::name).toList());
        assertEquals(1, rows.get(2).gameMode());

        // Typing "bo" leaves only Bob, with all flags false and mode 0.
        host.run("click 200 79", "type bo");
        assertEquals(List.of(new PlayerEntry(bob, "Bob", false, false, false, false, false, 0)), shown(screen()));
        // The row buttons follow the filtered rows, so row 0's arrow now acts on Bob.
        host.run("click 417 108");                              // → on row 0, now Bob: Bob to me
        assertEquals("5.0 64.0 5.0", at(host.player("Bob")));
        host.run("Bob tp 50 60 40", "click 395 108");           // ← : me to Bob
        assertEquals("50.0 60.0 40.0", at(host.player("Alice")));
        host.run("click 439 108");
        assertEquals("Bob", ((PlayerEditorScreen) screen()).getMenu().targetName);
    }

    @Test
    void playerListCarriesEachRestriction() throws Exception {
        Host host = list();
        editBob(host);
        // The flags are set from two editors, and the tablet is reopened so the list is rebuilt
        // from server state. The five booleans follow the order frozen, chat, voice, break, place.
        host.run("click 195 136", "click 365 136", "click 280 155");         // freeze, voice, no place
        host.run("Alice use", "click 280 215", "click 439 156");             // Carl's editor
        host.run("click 280 136", "click 195 155", "Alice use", "click 280 215"); // chat, no break
        List<PlayerEntry> rows = shown(screen());
        assertEquals(new PlayerEntry(host.player("Bob").m_20148_(), "Bob", true, false, true, false, true, 0),
                rows.get(1));
        assertEquals(new PlayerEntry(host.player("Carl").m_20148_(), "Carl", false, true, false, true, false, 0),
                rows.get(2));
    }

    /**
     * Packs the flags into digits, e.g. true, false, true becomes "101".
     */
    private static String flags(boolean... f) {
        StringBuilder sb = new StringBuilder();
        for (boolean b : f) sb.append(b ? '1' : '0');
        return sb.toString();
    }

    @Test
    void editorTogglesRestrictionsAndShowsTheReply() throws Exception {
        Host host = list();
        UUID bob = host.player("Bob").m_20148_();
        PlayerEditorMenu menu = editBob(host);
        String[] toggles = {"195 136", "280 136", "365 136", "195 155", "280 155"};
        // Round 0 switches the flags on one by one and round 1 switches them off. After the second
        // click, round 0 expects "11000" and round 1 expects "00111". The server state and the
        // editor's fields must agree after every click.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < toggles.length; i++) {
                host.run("click " + toggles[i]);
                String want = round == 0 ? "11111".substring(0, i + 1) + "00000".substring(i + 1)
                        : "00000".substring(0, i + 1) + "11111".substring(i + 1);
                assertEquals(want, flags(AdminState.isFrozen(bob), AdminState.isMuted(bob),
                        AdminState.isVoiceMuted(bob), AdminState.isBreakBanned(bob), AdminState.isPlaceBanned(bob)));
                assertEquals(want, flags(menu.frozen, menu.mutedChat, menu.mutedVoice, menu.noBreak, menu.noPlace));
            }
        }
        // The voice toggle also runs a console command on the server, and these two answers show
        // the command sent for mute and then for unmute.
        assertTrue(host.said("[Server] Unknown or incomplete command: lp user Bob permission set voicechat.speak false"));
        assertTrue(host.said("[Server] Unknown or incomplete command: lp user Bob permission set voicechat.speak true"));

        // A reply about another player leaves this editor alone.
        PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(host.player("Carl").m_20148_(),
                PlayerActionPacket.Action.FREEZE));
        // After round 1 every flag is off, and Carl's freeze reply must not set Bob's menu.
        assertFalse(menu.frozen);
    }

    @Test
    void editorGameModesAndActions() throws Exception {
        Host host = list("Alice tp 5 64 5");
        PlayerEditorMenu menu = editBob(host);
        ServerPlayer bob = host.player("Bob");
        // The cycle starts from survival. The menu's number follows (i + 1) % 4: creative 1,
        // adventure 2, spectator 3, survival 0.
        String[][] modes = {{"280 188", "CREATIVE"}, {"195 207", "ADVENTURE"}, {"280 207", "SPECTATOR"},
                {"195 188", "SURVIVAL"}};
        for (int i = 0; i < modes.length; i++) {
            host.run("click " + modes[i][0]);
            assertEquals(modes[i][1], bob.f_8941_.m_9290_().name());
            assertEquals((i + 1) % 4, menu.gameMode);
        }

        // Healing restores both health and food, to 20 each.
        host.run("Bob hurt 5", "Bob food 3", "click 195 240");            // Curar
        assertEquals(20.0f, bob.getHealth());
        assertEquals(20, bob.m_36324_().getFoodLevel());
        host.run("Bob tp 50 64 50", "click 195 259");                     // TP a mí
        assertEquals("5.0 64.0 5.0", at(bob));
        host.run("Bob tp 60 64 60", "click 280 259");                     // TP a él
        assertEquals("60.0 64.0 60.0", at(host.player("Alice")));
        host.run("click 280 240");                                        // Matar
        assertTrue(host.said("[server] Bob died"));
    }

    @Test
    void inventoryViewerTakesOneStackThenAll() throws Exception {
        // Each give names item, count and slot. Alice's slot 0 already holds the tablet, so taken
        // items fill her inventory from slot 1.
        Host host = list("Bob give minecraft:stone 5 3", "Bob give minecraft:bread 2 12",
                "Bob give minecraft:ender_pearl 1 39", "Bob give minecraft:water_bucket 1 40");
        editBob(host);
        host.run("click 365 259");                                        // Inventario
        assertInstanceOf(PlayerInventoryScreen.class, screen());
        // One click takes only that slot's stack.
        host.run("click 293 120");                                        // hotbar slot 3
        assertEquals("empty", slot(host, "Bob", 3));
        assertEquals("5 minecraft:stone", slot(host, "Alice", 1));

        // Taking everything moves Bob's slots 12, 39 and 40 into Alice's next free slots, 2 to 4,
        // in that order.
        host.run("click 380 54");                                         // Tomar todo
        for (int s : new int[] {12, 39, 40}) assertEquals("empty", slot(host, "Bob", s));
        assertEquals("2 minecraft:bread", slot(host, "Alice", 2));
        assertEquals("1 minecraft:ender_pearl", slot(host, "Alice", 3));
        assertEquals("1 minecraft:water_bucket", slot(host, "Alice", 4));
    }

    @Test
    void whatDoesNotFitInTheOpsInventoryStaysWithItsOwner() throws Exception {
        List<String> before = new ArrayList<>(List.of("Bob give minecraft:bread 10 9",
                "Bob give minecraft:ender_pearl 1 39", "Bob give minecraft:bucket 1 40", "Alice give minecraft:bread 60 1"));
        // Alice's slots 2 to 35 are filled, leaving only slot 1 with 60 bread able to take more.
        for (int s = 2; s < 36; s++) before.add("Alice give minecraft:stone 64 " + s);
        Host host = list(before.toArray(String[]::new));
        editBob(host);
        // Main slot 0 of the view holds Bob's 10 bread. Only 4 fit, topping Alice's stack up to
        // 64.
        host.run("click 365 259", "click 247 147");                      // Inventario, main slot 0
        assertEquals("64 minecraft:bread", slot(host, "Alice", 1));
        host.run("click 380 54");                                         // Tomar todo
        // The 6 bread that did not fit stay with Bob, now in slot 0. The pearl and bucket have
        // nowhere to go and stay in their slots.
        assertEquals("[6 minecraft:bread, 1 minecraft:ender_pearl, 1 minecraft:bucket]",
                List.of(slot(host, "Bob", 0), slot(host, "Bob", 39), slot(host, "Bob", 40)).toString());

        // Row 0 is Alice herself: taking all from her own inventory leaves her tablet and bread
        // where they were.
        host.run("Alice use", "click 280 215", "click 439 108", "click 365 259", "click 380 54"); // her own
        assertEquals("[1 teldevan:tablet_ether, 64 minecraft:bread]",
                List.of(slot(host, "Alice", 0), slot(host, "Alice", 1)).toString());
    }

    @Test
    void inventoryViewerShowsEverySectionAndRefreshesAfterATake() throws Exception {
        // The viewer is opened before the stone is given, so the stone is not shown and a click at
        // its box takes nothing.
        Host host = list("Bob give minecraft:ender_pearl 1 39", "Bob give minecraft:bucket 1 36",
                "Bob give minecraft:water_bucket 1 40", "Bob give minecraft:bread 2 12");
        editBob(host);
        host.run("click 365 259", "Bob give minecraft:stone 7 21");
        host.run("click 293 156");                    // stone not shown yet: nothing taken
        assertEquals("7 minecraft:stone", slot(host, "Bob", 21));

        host.run("click 239 88");                     // first armor box: the top slot (39)
        assertEquals("1 minecraft:ender_pearl", slot(host, "Alice", 1));
        assertEquals("1 minecraft:bucket", slot(host, "Bob", 36));
        // These takes fill Alice's slots 2 to 4, after the pearl in slot 1.
        host.run("click 293 88", "click 329 88", "click 293 138"); // last armor box, offhand, main 3
        assertEquals("[empty, empty, empty]", List.of(slot(host, "Bob", 36), slot(host, "Bob", 40),
                slot(host, "Bob", 12)).toString());
        // The earlier take rebuilt the view, so the stone is now shown and lands in Alice's next
        // free slot, 5.
        host.run("click 293 156");                    // the view was refreshed: now taken
        assertEquals("empty", slot(host, "Bob", 21));
        assertEquals("7 minecraft:stone", slot(host, "Alice", 5));
    }
}
