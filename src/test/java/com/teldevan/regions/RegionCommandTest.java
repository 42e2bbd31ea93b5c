/*
 * Runs the /region commands as ops and as a non-op, reading the saved regions file as JSON after
 * each step. The single test walks the whole life of a region, from a refused save through
 * creation, a cleared selection, flags kept across a re-save, listing and reload after a restart
 * to case-insensitive deletion, so each step depends on the state the previous one left.
 */
package com.teldevan.regions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldevan.Host;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.RegionActionPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 5: /region edit pos1|pos2|save|delete, /region list, the regions file. */
class RegionCommandTest {

    /**
     * Scans the saved array for the first object with this exact name and returns null when none
     * matches.
     */
    private static JsonObject region(Path file, String name) throws Exception {
        for (var e : JsonParser.parseString(Files.readString(file)).getAsJsonArray())
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    private static String corners(JsonObject r) {
        JsonObject a = r.getAsJsonObject("pos1"), b = r.getAsJsonObject("pos2");
        // Formats pos1 then pos2 as "x,y,z x,y,z", so the order stored in the file is part of what
        // the assertions check.
        return a.get("x") + "," + a.get("y") + "," + a.get("z") + " " + b.get("x") + "," + b.get("y") + "," + b.get("z");
    }

    @Test
    void selectSaveKeepFlagsListDeleteAndLoadAtStart() throws Exception {
        Host host = Host.start().run("join Alice op", "join Carl op", "join Bob");
        Path file = Host.configDir().resolve("teldevan-regions.json");

        // selections are per player: Carl's corner does not complete Alice's
        host.run("Alice tp 20 80 30", "Alice: /region edit pos1", "Carl tp 0 0 0", "Carl: /region edit pos2",
                "Alice: /region edit save zone");
        // Carl's pos2 does not count for Alice, so her save is refused and no file is written yet.
        assertTrue(host.said("[Alice] [TeldeVan] Select pos1 and pos2 first."));
        assertFalse(Files.exists(file));

        host.run("Alice tp 10 70 -5", "Alice: /region edit pos2", "Alice: /region edit save zone");
        assertTrue(host.said("[Alice] [TeldeVan] Region \"zone\" created successfully."));
        // Alice set pos1 at 20 80 30 and pos2 at 10 70 -5, yet the file holds the lower corner
        // first.
        assertEquals("10,70,-5 20,80,30", corners(region(file, "zone")));

        // the save cleared the selection
        host.run("Alice: /region edit save other");
        assertNull(region(file, "other"));

        // flags set from the region tablet survive a new save of the same name
        PacketHandler.CHANNEL.sendToServer(new RegionActionPacket("zone", RegionActionPacket.Action.TOGGLE_PVP));
        // PvP flips from its default of on to off, the mode becomes 2 and Bob is whitelisted, all
        // before the re-save below.
        PacketHandler.CHANNEL.sendToServer(new RegionActionPacket("zone", RegionActionPacket.Action.SET_GAMEMODE, 2));
        PacketHandler.CHANNEL.sendToServer(new RegionActionPacket("zone", RegionActionPacket.Action.WHITELIST_ADD, "Bob"));
        host.run("Alice tp 0 60 0", "Alice: /region edit pos1", "Alice tp 5 65 5", "Alice: /region edit pos2",
                "Alice: /region edit save zone");
        assertTrue(host.said("[Alice] [TeldeVan] Region \"zone\" updated successfully."));
        JsonObject zone = region(file, "zone");
        assertEquals("0,60,0 5,65,5", corners(zone));
        assertFalse(zone.get("pvp").getAsBoolean());
        assertEquals(2, zone.get("gameMode").getAsInt());
        // The update replaced only the corners, keeping the flag, mode and whitelist set above.
        assertEquals("[\"Bob\"]", zone.getAsJsonArray("whitelist").toString());

        host.run("Bob: /region list", "Alice: /region list");
        assertEquals("[Alice] [TeldeVan] Regions:\n  - zone [0,60,0] \u2192 [5,65,5]\n", host.last("[Alice] [TeldeVan]"));
        // Bob, not an op, is refused the listing.
        assertTrue(host.last("[Bob]").startsWith("[Bob] You do not have permission"));

        // what the file holds is what the next start loads
        Files.writeString(file, Files.readString(file).replace("\"zone\"", "\"hall\""));
        // After the restart the name hall can only come from the edited file.
        host.run("restart", "join Alice op", "Alice: /region list");
        assertEquals("[Alice] [TeldeVan] Regions:\n  - hall [0,60,0] \u2192 [5,65,5]\n", host.last("[Alice] [TeldeVan]"));
        RegionData hall = RegionManager.get("hall");
        assertFalse(hall.isPvp());
        assertEquals(List.of("Bob"), hall.getWhitelist());

        // nope does not exist, and HALL finds hall, so deletion matches names in any case.
        host.run("Alice: /region edit delete nope", "Alice: /region edit delete HALL");
        assertTrue(host.said("[Alice] [TeldeVan] Region \"nope\" not found."));
        assertTrue(host.said("[Alice] [TeldeVan] Region \"HALL\" deleted."));
        // The file is left holding an empty JSON array rather than removed.
        assertEquals(new JsonArray(), JsonParser.parseString(Files.readString(file)));
        host.run("Alice: /region list");
        assertTrue(host.said("[Alice] [TeldeVan] No regions defined."));
    }
}
