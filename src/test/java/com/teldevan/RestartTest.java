package com.teldevan;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldevan.events.AdminState;
import com.teldevan.network.PacketHandler;
import com.teldevan.network.packets.PlayerActionPacket;
import com.teldevan.network.packets.PlayerActionPacket.Action;

import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Job 18: toggles and per-player restrictions survive a restart. (Spawn and regions read back at
 * start are checked in SpawnCommandsTest and RegionCommandTest.)
 */
class RestartTest {

    @Test
    void togglesAndPlayerRestrictionsSurviveARestart() throws Exception {
        Host host = Host.start().run("join Alice op", "join Bob",
                "Alice give teldevan:tablet_ether", "Alice use", "click 190 100");
        UUID bob = host.player("Bob").m_20148_();
        for (Action a : new Action[] {Action.FREEZE, Action.MUTE_CHAT, Action.MUTE_VOICE, Action.BAN_BREAK, Action.BAN_PLACE})
            PacketHandler.CHANNEL.sendToServer(new PlayerActionPacket(bob, a));

        // Bob joins first, so the local client plays him and gets his freeze state at login
        host.run("restart", "join Bob", "join Alice op");
        assertTrue(Files.readString(host.world.resolve("serverconfig/teldevan-server.toml")).contains("pvp = false"));
        assertTrue(Files.exists(host.world.resolve("data/teldevan_state.dat")));

        host.run("Bob attack Alice", "Bob: hola", "Bob break 0 0 0", "Bob give minecraft:stone",
                "Bob useon 0 0 0", "press forward", "tick");
        assertTrue(host.said("[launcher] Alice not hurt"));
        assertTrue(host.said("[Bob] Est\u00e1s silenciado."));
        assertTrue(host.said("[launcher] Bob break cancelled"));
        assertTrue(host.said("[launcher] Bob place cancelled"));
        assertTrue(host.said("[client] input forward=0.0 left=0.0 jump=false sneak=false"));
        assertTrue(AdminState.isVoiceMuted(bob));
    }
}
