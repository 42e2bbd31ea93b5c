/*
 * Writes a regions file into the config folder that Host.start prepares, runs RegionManager.load
 * and checks what get and getAll return. RegionManager keeps its regions between loads, so the
 * later steps also prove that each load replaces the previous set rather than adding to it.
 */
package com.teldevan.regions;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldevan.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** The rules of the regions file that job 5 rests on. */
class RegionManagerTest {

    private static List<String> names() {
        return RegionManager.getAll().stream().map(RegionData::getName).toList();
    }

    @Test
    void missingKeysTakeDefaultsAndBadFilesDoNotCrash() throws Exception {
        Host.start();
        Path file = Host.configDir().resolve("teldevan-regions.json");

        Files.writeString(file, "[{\"name\": \"Plaza\", \"pos1\": {\"x\": 5, \"y\": 80, \"z\": -3},"
                + " \"pos2\": {\"x\": 1, \"y\": 70, \"z\": 2}}]");
        RegionManager.load();
        // The lookup asks for "plaza" and still finds the entry written as "Plaza".
        RegionData r = RegionManager.get("plaza");
        // pos1 (5, 80, -3) and pos2 (1, 70, 2) come back as the per-axis minimum (1, 70, -3) and
        // maximum (5, 80, 2), so the corners are ordered whichever way the file gives them.
        assertEquals(new BlockPos(1, 70, -3), r.getPos1());
        assertEquals(new BlockPos(5, 80, 2), r.getPos2());
        assertTrue(r.isPvp() && r.isBlockBreak() && r.isBlockPlace() && r.isInteract()
                && r.isFallDamage() && r.isFire() && r.isConsume());
        assertFalse(r.isImmortal());
        assertEquals(-1, r.getGameMode());
        assertTrue(r.getWhitelist().isEmpty());

        // an entry without a name ends the load there, keeping the ones before it
        Files.writeString(file, "[{\"name\": \"a\", \"pos1\": {\"x\": 0, \"y\": 0, \"z\": 0},"
                + " \"pos2\": {\"x\": 1, \"y\": 1, \"z\": 1}, \"pvp\": false},"
                + " {\"pos1\": {\"x\": 0, \"y\": 0, \"z\": 0}, \"pos2\": {\"x\": 1, \"y\": 1, \"z\": 1}}]");
        assertDoesNotThrow(RegionManager::load);
        assertEquals(List.of("a"), names());
        assertFalse(RegionManager.get("a").isPvp());

        // Truncated JSON, an empty file and a lone object instead of an array each load without
        // throwing and leave no regions, so "a" from the step before is gone.
        for (String bad : new String[] {"[{\"name\": \"b\"", "", "{\"name\": \"c\"}"}) {
            Files.writeString(file, bad);
            assertDoesNotThrow(RegionManager::load, bad);
            assertEquals(List.of(), names(), bad);
        }

        Files.delete(file);
        Files.writeString(file, "[{\"name\": \"a\", \"pos1\": {\"x\": 0, \"y\": 0, \"z\": 0},"
                + " \"pos2\": {\"x\": 1, \"y\": 1, \"z\": 1}}]");
        RegionManager.load();
        // The file is removed right after a good load, so the next load must drop "a" rather than
        // keep the old set.
        Files.delete(file);
        RegionManager.load();
        assertEquals(List.of(), names(), "a missing file leaves no regions");
    }
}
