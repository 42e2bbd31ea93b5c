/*
 * Runs /gm from an op, a non-op, the sender on itself and the console, then every alias, then bad
 * modes and names. Each case checks the target's GameType and the Spanish messages each side
 * receives.
 */
package com.teldevan.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldevan.Host;

import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Job 2: /gm <mode> [target]. */
class GamemodeCommandsTest {

    /**
     * Reads the named player's current GameType on the server, so each assertion sees the result
     * of the command just run.
     */
    private static GameType mode(Host host, String name) { return host.player(name).f_8941_.m_9290_(); }

    @Test
    void opChangesModesNonOpIsRefused() throws Exception {
        Host host = Host.start().run("join Alice op", "join Bob", "Alice: /gm c Bob");
        assertEquals(GameType.CREATIVE, mode(host, "Bob"));
        assertTrue(host.said("[Alice] Modo de Bob cambiado a Creativo."));
        assertTrue(host.said("[Bob] Tu modo fue cambiado a Creativo."));

        // Bob is not an op, so both commands are refused: he stays creative and Alice stays in the
        // survival mode she joined with.
        host.run("Bob: /gm s", "Bob: /gm s Alice");
        assertEquals(GameType.CREATIVE, mode(host, "Bob"));
        assertEquals(GameType.SURVIVAL, mode(host, "Alice"));

        // naming oneself gets the one short confirmation
        host.run("Alice: /gm a Alice");
        assertEquals(GameType.ADVENTURE, mode(host, "Alice"));
        assertTrue(host.said("[Alice] Modo cambiado a Aventura."));

        // from the console the target is told too
        host.run("console: /gm 3 Bob");
        assertEquals(GameType.SPECTATOR, mode(host, "Bob"));
        assertTrue(host.said("[Bob] Tu modo fue cambiado a Espectador."));
    }

    @Test
    void everyAliasSelectsItsMode() throws Exception {
        Host host = Host.start().run("join Alice op");
        // consecutive entries differ, so each one must really change the mode
        Object[][] table = {
            {"c", GameType.CREATIVE}, {"s", GameType.SURVIVAL}, {"a", GameType.ADVENTURE}, {"3", GameType.SPECTATOR},
            {"1", GameType.CREATIVE}, {"0", GameType.SURVIVAL}, {"2", GameType.ADVENTURE},
            {"creative", GameType.CREATIVE}, {"survival", GameType.SURVIVAL}, {"adventure", GameType.ADVENTURE},
            {"spectator", GameType.SPECTATOR}, {"creativo", GameType.CREATIVE}, {"supervivencia", GameType.SURVIVAL},
            {"aventura", GameType.ADVENTURE}, {"espectador", GameType.SPECTATOR}, {"CrEaTiVe", GameType.CREATIVE},
        };
        // The first row moves Alice off her default survival mode, and the "CrEaTiVe" row shows
        // that alias matching ignores case. The assertion message names the alias that failed.
        for (Object[] row : table) {
            host.run("Alice: /gm " + row[0]);
            assertEquals(row[1], mode(host, "Alice"), "/gm " + row[0]);
        }
    }

    @Test
    void unknownModeOrPlayerAnswersWithErrorAndChangesNothing() throws Exception {
        // An unknown mode with a valid target leaves Bob in survival and answers with the list of
        // accepted short forms.
        Host host = Host.start().run("join Alice op", "join Bob", "Alice: /gm x Bob");
        assertEquals(GameType.SURVIVAL, mode(host, "Bob"));
        assertTrue(host.said("[Alice] Modo inv\u00e1lido: x\nUsa: c (creativo), s (supervivencia), "
                + "a (aventura), 3 (espectador)"));

        // The numeric aliases run from 0 to 3, so "4" gets the same invalid-mode answer and Alice
        // is left unchanged.
        host.run("Alice: /gm 4");
        assertEquals(GameType.SURVIVAL, mode(host, "Alice"));
        assertTrue(host.said("[Alice] Modo inv\u00e1lido: 4\nUsa: c (creativo), s (supervivencia), "
                + "a (aventura), 3 (espectador)"));

        // A valid mode with an unknown name does not fall back to the sender: Alice stays in
        // survival.
        host.run("Alice: /gm c Nobody");
        assertTrue(host.said("[Alice] Jugador Nobody no encontrado."));
        assertEquals(GameType.SURVIVAL, mode(host, "Alice"));
    }
}
