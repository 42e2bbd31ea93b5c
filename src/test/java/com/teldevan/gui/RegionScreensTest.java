/*
 * Drives the region screens through the test host with scripted clicks and typing as the op
 * client, then checks the open screen's private state and the server's region data. Private fields
 * of whichever screen is open are read by reflection, so each assertion depends on which screen
 * the preceding clicks left open. Every test first builds a region with withRegion, and three of
 * them then reach the editor through edit, whose clicks assume the list screen's layout.
 */
package com.teldevan.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldevan.Host;
import com.teldevan.network.packets.RegionListPacket.RegionEntry;
import com.teldevan.regions.RegionData;
import com.teldevan.regions.RegionManager;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** Jobs 12-14: the region tablet and list, the region editor and the whitelist screen. */
class RegionScreensTest {

    /**
     * The value the assertions compare against the screen classes; it is null in the cases where
     * the tests expect no screen to be open.
     */
    private static Object screen() { return Minecraft.m_91087_().f_91080_; }

    @SuppressWarnings("unchecked")
    private static <T> T field(String name) throws Exception {
        // getDeclaredField looks only at the open screen's own class, so a field declared in a
        // superclass would throw NoSuchFieldException.
        Field f = screen().getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast to T is not checked here; a wrong type fails only where the caller uses the
        // result, which is why the tests give explicit type witnesses.
        return (T) f.get(screen());
    }

    private static RegionEntry row(String name) throws Exception {
        // Only rows passing the current search are in this list, so row returns null for a name
        // that is filtered out as well as for one that is absent.
        List<RegionEntry> rows = field("filtered");
        return rows.stream().filter(e -> e.name().equals(name)).findFirst().orElse(null);
    }

    private static String flags(boolean... f) {
        StringBuilder sb = new StringBuilder();
        // Each flag becomes one character in argument order, so flags(true, false, true) gives
        // "101".
        for (boolean b : f) sb.append(b ? '1' : '0');
        return sb.toString();
    }

    /** Alice (op, the client), Bob and Carl online; a region saved by Alice from two corners. */
    private static Host withRegion(String name, String corner1, String corner2) throws Exception {
        // The order of commands matters: pos1 and pos2 take Alice's position at that moment, and
        // the last teleport moves her to the origin before the tablet is given.
        return Host.start().run("join Alice op", "client Alice", "join Bob", "join Carl",
                "Alice tp " + corner1, "Alice: /region edit pos1", "Alice tp " + corner2,
                "Alice: /region edit pos2", "Alice: /region edit save " + name, "Alice tp 0.5 64 0.5",
                "Alice give teldevan:tablet_region");
    }

    /** Opens the region tablet, searches the name and clicks the first row. */
    private static void edit(Host host, String name) {
        // The last click takes the top row, so the typed name must bring its region to the top; in
        // the molino test only molino exists when edit runs.
        host.run("Alice use", "click 300 79", "type " + name, "click 250 107");
    }

    @Test
    void regionTabletListsRegionsFiltersAndOpensTheEditor() throws Exception {
        // pos1 is the larger corner, yet the expected entry below lists 100 64 100 first, so the
        // list carries the lower corner before the upper one.
        Host host = withRegion("norte", "110 70 120", "100 64 100");
        // Both corners at the same point make sur a single-block region far from norte.
        host.run("Alice tp 300 50 -20", "Alice: /region edit pos1", "Alice: /region edit pos2",
                "Alice: /region edit save sur", "Alice use");
        assertInstanceOf(RegionListScreen.class, screen());
        // The eight flags after the corners are the defaults of a new region, with immortal the
        // only one off; -1 and the empty list are its mode and whitelist.
        assertEquals(new RegionEntry("norte", 100, 64, 100, 110, 70, 120, true, true, true, true, false, true,
                true, true, -1, List.of()), row("norte"));
        assertTrue(row("sur") != null);

        // Typing "SU" keeps sur and drops norte, so the search ignores case.
        host.run("click 300 79", "type SU");
        assertEquals(List.of("sur"), RegionScreensTest.<List<RegionEntry>>field("filtered").stream().map(RegionEntry::name).toList());
        host.run("click 250 107");
        assertEquals("sur", RegionScreensTest.<RegionEntry>field("entry").name());

        // Bob is not an op, so using the tablet on his client opens nothing.
        host.run("client Bob", "Bob give teldevan:tablet_region", "Bob use");
        assertNull(screen());
    }

    @Test
    void regionEditorTogglesEveryFlagAndBackShowsTheList() throws Exception {
        Host host = withRegion("molino", "100 64 300", "104 66 304");
        edit(host, "molino");
        // Screen positions of the eight flag buttons, three per row, in the same order as the want
        // string and the flags call below.
        String[] toggles = {"172 104", "270 104", "368 104", "172 126", "270 126", "368 126", "172 148", "270 148"};
        char[] want = "11110111".toCharArray();   // pvp break place interact immortal fall fire consume
        // The region is fetched once before the loop, so each assertion sees a click only if the
        // server updates this same object.
        RegionData d = RegionManager.get("molino");
        for (int i = 0; i < toggles.length; i++) {
            host.run("click " + toggles[i]);
            // Only position i flips, so after the first click the expectation is "01110111" and
            // after all eight it is "00001000".
            want[i] = want[i] == '1' ? '0' : '1';
            assertEquals(new String(want), flags(d.isPvp(), d.isBlockBreak(), d.isBlockPlace(), d.isInteract(),
                    d.isImmortal(), d.isFallDamage(), d.isFire(), d.isConsume()));
        }
        assertTrue(host.said("[Alice] Alice activó la inmortalidad en la región molino"));
        // The editor's own entry has followed the server through every click.
        RegionEntry shown = field("entry");
        assertEquals("00001000", flags(shown.pvp(), shown.blockBreak(), shown.blockPlace(), shown.interact(),
                shown.immortal(), shown.fallDamage(), shown.fire(), shown.consume()));

        // molino2 is saved while the editor stays open, so the list that Back opens must be
        // fetched afresh to contain it.
        host.run("Alice tp 100 64 350", "Alice: /region edit pos1", "Alice: /region edit pos2",
                "Alice: /region edit save molino2", "click 172 180");      // a new region, then Back
        assertInstanceOf(RegionListScreen.class, screen());
        // The list row for molino matches what the editor showed, flags included.
        assertEquals(shown, row("molino"));
        assertTrue(row("molino2") != null);
    }

    @Test
    void deleteRemovesTheRegionAndClosesTheEditor() throws Exception {
        Host host = withRegion("ruinas", "100 64 500", "101 65 501");
        edit(host, "ruinas");
        // The delete button removes the region from memory, closes the editor and rewrites the
        // saved regions file without the name.
        host.run("click 368 180");
        assertNull(RegionManager.get("ruinas"));
        assertNull(screen());
        assertFalse(Files.readString(Host.configDir().resolve("teldevan-regions.json")).contains("ruinas"));
    }

    @Test
    void whitelistAddsOnlineNamesNotListedAndRemovesListedOnes() throws Exception {
        Host host = withRegion("granja", "100 64 700", "101 65 701");
        edit(host, "granja");
        host.run("click 270 180");                                         // ★ Whitelist
        assertInstanceOf(WhitelistScreen.class, screen());
        // Bob leaves the list of names to add once whitelisted, so the same row position picks
        // Carl on the second click.
        host.run("click 300 155", "click 300 155");                        // row 1: Bob, then Carl
        // The fragment "ce" finds Alice, so the search matches inside names; the whitelist keeps
        // insertion order.
        host.run("click 300 110", "type ce", "click 300 135");             // search: Alice
        assertEquals(List.of("Bob", "Carl", "Alice"), RegionManager.get("granja").getWhitelist());

        // In the remove mode "ca" matches Carl, who is removed while Bob and Alice keep their
        // order.
        host.run("click 370 92", "click 300 110", "type ca", "click 300 135"); // Editar: remove Carl
        assertEquals(List.of("Bob", "Alice"), RegionManager.get("granja").getWhitelist());
        // The key is pressed only after clicking away from the search field, so it returns to the
        // region editor instead of being typed.
        host.run("click 200 262", "key 69");                               // unfocus, inventory key
        assertInstanceOf(RegionEditorScreen.class, screen());
    }
}
