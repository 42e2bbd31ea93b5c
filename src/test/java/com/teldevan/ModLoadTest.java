/*
 * Starts a server on a fresh world folder and checks the host's log for what the mod registers at
 * load: its items, menu types, creative tab contents, network channel, menu screens and commands.
 */
package com.teldevan;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 1: the game starts with the mod. */
class ModLoadTest {

    @Test
    void loadsRegistersAndCreatesTheServerConfig() throws Exception {
        Host host = Host.start();
        assertTrue(host.said("[fml] constructed mod teldevan (com.teldevan.TeldeVan)"));
        assertTrue(host.said("[fml] items: teldevan:tablet_ether, teldevan:tablet_region"));
        assertTrue(host.said("[fml] menu types: teldevan:tablet_menu, teldevan:player_list_menu, "
                + "teldevan:player_editor_menu, teldevan:region_list_menu"));
        assertTrue(host.said("[fml] creative tab teldevan:teldevan_tab \"TeldeVan\" icon 1 teldevan:tablet_ether: "
                + "1 teldevan:tablet_ether, 1 teldevan:tablet_region"));
        assertTrue(host.said("[fml] channel teldevan:main: 16 packets"));
        assertTrue(host.said("[fml] menu screens: teldevan:tablet_menu, teldevan:player_list_menu, "
                + "teldevan:player_editor_menu, teldevan:region_list_menu"));
        assertTrue(host.said("[server] commands: /gm /setspawn /spawn /region"));
        // The server config is written under the world's own serverconfig folder, and PVP starts
        // enabled; RestartTest reads the same file and expects false after the toggle.
        assertTrue(Files.readString(host.world.resolve("serverconfig/teldevan-server.toml")).contains("pvp = true"));
    }
}
