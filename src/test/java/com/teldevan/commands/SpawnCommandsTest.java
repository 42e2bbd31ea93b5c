/*
 * Covers /spawn before any spawn is set, the op-only /setspawn writing JSON into the world folder,
 * reading that file back after a restart, /spawn with a target, teleport on first join, respawn
 * with and without a bed, and how SpawnCommands.load handles partial or broken files. The spawn
 * lives in static fields of SpawnCommands and is shared by every test in the JVM. The first test
 * therefore runs first by @Order, and later tests overwrite its values.
 */
package com.teldevan.commands;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldevan.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 3 and 4: /setspawn, /spawn, first join and respawn; SpawnCommands.load. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpawnCommandsTest {

    /**
     * Compares each coordinate within 1e-9, and the failure message names the player and the axis.
     */
    private static void assertAt(Host host, String name, double x, double y, double z) {
        ServerPlayer p = host.player(name);
        assertEquals(x, p.m_20185_(), 1e-9, name + " x");
        assertEquals(y, p.m_20186_(), 1e-9, name + " y");
        assertEquals(z, p.m_20189_(), 1e-9, name + " z");
    }

    @Test
    @Order(1) // the spawn is held per JVM: this test needs none set yet
    void setspawnIsSavedReadBackAndSpawnTeleports() throws Exception {
        // With nothing set, /spawn only answers with the hint, and Bob stays where he joined, 0.5
        // 64 0.5.
        Host host = Host.start().run("join Alice op", "join Bob", "Bob: /spawn");
        assertTrue(host.said("[Bob] No hay spawn configurado. Usa /setspawn primero."));
        assertAt(host, "Bob", 0.5, 64, 0.5);

        Path file = host.world.resolve("teldevan-spawn.json");
        host.run("Bob tp 3 65 3", "Bob: /setspawn");
        assertFalse(Files.exists(file), "a non-op must not set the spawn");

        // Alice faces 90 and 10. The message shows the coordinates with one decimal and the
        // dimension, and the file keeps the yaw (90) with "set" true.
        host.run("Alice tp 10 70 -5 90 10", "Alice: /setspawn");
        assertTrue(host.said("[Alice] Spawn establecido en 10.0, 70.0, -5.0 [minecraft:overworld]"));
        JsonObject o = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(10.0, o.get("x").getAsDouble());
        assertEquals(70.0, o.get("y").getAsDouble());
        assertEquals(-5.0, o.get("z").getAsDouble());
        assertEquals(90f, o.get("yaw").getAsFloat());
        assertEquals("minecraft:overworld", o.get("dim").getAsString());
        assertTrue(o.get("set").getAsBoolean());

        // a restarted server starts a new process with nothing in memory
        SpawnCommands.spawnSet = false;
        SpawnCommands.spawnX = SpawnCommands.spawnY = SpawnCommands.spawnZ = 0;
        SpawnCommands.spawnYaw = 0;
        // Because the statics were zeroed, the teleport to 10 70 -5 with yaw 90 can only come from
        // the JSON read back at start.
        host.run("restart", "join Alice op", "join Bob", "Bob tp 1 2 3", "Bob: /spawn");
        assertAt(host, "Bob", 10, 70, -5);
        assertEquals(90f, host.player("Bob").m_146908_());
        assertTrue(host.said("[Bob] Teletransportado al spawn."));

        // Bob is not an op, so naming Alice moves no one. Alice, as op, can send Bob, and an
        // unknown name gets the not-found reply.
        host.run("Bob tp 1 2 3", "Alice tp 4 5 6", "Bob: /spawn Alice");
        assertAt(host, "Alice", 4, 5, 6);
        host.run("Alice: /spawn Bob", "Alice: /spawn Nobody");
        assertAt(host, "Bob", 10, 70, -5);
        assertTrue(host.said("[Alice] Jugador Nobody no encontrado."));
    }

    @Test
    void firstJoinOnceAndBedlessRespawnGoToSpawn() throws Exception {
        // The spawn is set before Bob's first join, so he arrives at 7 65 8.
        Host host = Host.start().run("join Alice op", "Alice tp 7 65 8", "Alice: /setspawn", "join Bob");
        assertAt(host, "Bob", 7, 65, 8);

        // Rejoining keeps Bob where he left, so only the first join teleports.
        host.run("Bob tp 1 2 3", "leave Bob", "join Bob");
        assertAt(host, "Bob", 1, 2, 3);

        // With no bed, respawning puts Bob back on the mod's spawn.
        host.run("Bob respawn");
        assertAt(host, "Bob", 7, 65, 8);
        host.run("Bob tp 5 64 5", "leave Bob", "join Bob");     // the flag outlives the death
        assertAt(host, "Bob", 5, 64, 5);

        // A bed takes precedence: Bob ends near the bed block, 100.5 60.5625 100.5, rather than at
        // 7 65 8.
        host.run("Bob bed 100 60 100", "Bob respawn");
        assertAt(host, "Bob", 100.5, 60.5625, 100.5);
    }

    @Test
    void loadFillsMissingKeysAndSurvivesBadFiles() throws Exception {
        Host host = Host.start();
        Path file = host.world.resolve("teldevan-spawn.json");

        // Only x, yaw and set are present, so y, z, pitch and dim take the defaults 64, 0, 0 and
        // the overworld, even though earlier tests left other values in the statics.
        Files.writeString(file, "{\"x\": 5, \"yaw\": 45, \"set\": true}");
        SpawnCommands.load();
        assertEquals(5, SpawnCommands.spawnX);
        assertEquals(64, SpawnCommands.spawnY);
        assertEquals(0, SpawnCommands.spawnZ);
        assertEquals(45f, SpawnCommands.spawnYaw);
        assertEquals(0f, SpawnCommands.spawnPitch);
        assertEquals("minecraft:overworld", SpawnCommands.spawnDim);
        assertTrue(SpawnCommands.spawnSet);

        // a bad value midway: the fields before it are read, the rest stay, the error is logged
        Files.writeString(file, "{\"x\": 9, \"y\": \"high\", \"z\": 3, \"set\": false}");
        // Reading stops at "y": x becomes 9, while y and z keep the 64 and 0 from the previous
        // load. The later "set": false is never reached, so set stays true.
        assertDoesNotThrow(SpawnCommands::load);
        assertEquals(9, SpawnCommands.spawnX);
        assertEquals(64, SpawnCommands.spawnY);
        assertEquals(0, SpawnCommands.spawnZ);
        assertTrue(SpawnCommands.spawnSet);

        // Broken JSON, an empty file and a top-level array each leave every field untouched: x is
        // still 9 and set is still true.
        for (String bad : new String[] {"{not json", "", "[1, 2]"}) {
            Files.writeString(file, bad);
            assertDoesNotThrow(SpawnCommands::load, bad);
            assertEquals(9, SpawnCommands.spawnX, bad);
            assertTrue(SpawnCommands.spawnSet, bad);
        }

        // without the "set" key there is no spawn
        Files.writeString(file, "{\"x\": 1, \"y\": 2, \"z\": 3}");
        // Unlike the other keys, a missing "set" clears the flag instead of keeping its earlier
        // value.
        SpawnCommands.load();
        assertFalse(SpawnCommands.spawnSet);
    }
}
