/*
 * Checks that region rules stop non-ops inside a region while ops and whitelisted names pass,
 * using the host's scripted breaking, placing, using, attacking and falling. Each test saves its
 * own region at a separate spot, then sets flags directly on the returned RegionData, so the rules
 * apply without any screen or packet. Positions just inside and just outside a region's edge show
 * where the rules stop.
 */
package com.teldevan.regions;

import static org.junit.jupiter.api.Assertions.*;

import com.teldevan.Host;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

/** Job 16: region rules enforced on non-ops inside a region; whitelisted names and ops pass. */
class RegionEventsTest {

    /** Alice (op) saves a region from (x, 60, z) to (x + 5, 70, z + 5); Bob and Carl stand inside it. */
    private static RegionData region(Host host, String name, int x, int z) {
        // With x = 0 and z = 0 the corners are 0 60 0 and 5 70 5, and Alice, Bob and Carl end at 1
        // 64 1, 1 64 1 and 2 64 2, all inside.
        host.run("Alice tp " + x + " 60 " + z, "Alice: /region edit pos1", "Alice tp " + (x + 5) + " 70 " + (z + 5),
                "Alice: /region edit pos2", "Alice: /region edit save " + name,
                "Alice tp " + (x + 1) + " 64 " + (z + 1), "Bob tp " + (x + 1) + " 64 " + (z + 1), "Carl tp " + (x + 2) + " 64 " + (z + 2));
        return RegionManager.get(name);
    }

    private static Host start() throws Exception {
        return Host.start().run("join Alice op", "join Bob", "join Carl", "client Alice");
    }

    private static boolean blockAt(Host host, int x, int y, int z) {
        // Looks the position up in the level's block map, so true means some block is stored
        // there.
        return host.launcher.server().m_129783_().getBlocks().containsKey(new BlockPos(x, y, z));
    }

    @Test
    void noBreakNoPlaceUpToTheEdge() throws Exception {
        Host host = start();
        RegionData r = region(host, "build", 0, 0);
        r.setBlockBreak(false);
        r.setBlockPlace(false);
        // x = 5 lies on the region's upper corner and stays protected, while x = 6 is outside and
        // gets broken.
        host.run("setblock 5 64 0 minecraft:stone", "setblock 6 64 0 minecraft:stone", "Bob break 5 64 0", "Bob break 6 64 0");
        assertTrue(blockAt(host, 5, 64, 0));
        assertFalse(blockAt(host, 6, 64, 0));
        assertEquals("[Bob actionbar] No puedes romper bloques en esta región", host.last("[Bob actionbar]"));

        // useon targets the block below, so the stone would land at 2 64 2 inside the region,
        // which is refused, and at 8 64 8 outside, where it is placed.
        host.run("Bob give minecraft:stone 4 0", "Bob useon 2 63 2", "Bob useon 8 63 8");
        assertFalse(blockAt(host, 2, 64, 2));
        assertTrue(blockAt(host, 8, 64, 8));
        assertEquals("[Bob actionbar] No puedes colocar bloques en esta región", host.last("[Bob actionbar]"));
        // Emptying a water bucket inside the region is cancelled as well.
        host.run("Bob give minecraft:water_bucket 1 1", "Bob hold 1", "Bob useon 3 63 3", "Bob use");
        assertFalse(blockAt(host, 3, 64, 3));
        assertEquals("[launcher] Bob use cancelled", host.last("[launcher] Bob"));

        r.addWhitelistPlayer("bob"); // names match in any case
        // Bob, now whitelisted, breaks the edge block; Carl is not listed and is cancelled; Alice,
        // an op, breaks the block set again at 4 64 0.
        host.run("Bob break 5 64 0", "Carl break 4 64 0", "setblock 4 64 0 minecraft:stone", "Alice break 4 64 0");
        assertFalse(blockAt(host, 5, 64, 0));
        assertEquals("[launcher] Carl break cancelled", host.last("[launcher] Carl"));
        assertFalse(blockAt(host, 4, 64, 0));
    }

    @Test
    void noInteractNoConsume() throws Exception {
        Host host = start();
        RegionData r = region(host, "use", 20, 20);
        r.setInteract(false);
        r.setConsume(false);
        // With an empty hand the click on a block counts as interacting and is cancelled.
        host.run("Bob useon 22 63 22");
        assertEquals("[launcher] Bob useon cancelled", host.last("[launcher] Bob"));
        assertEquals("[Bob actionbar] No puedes interactuar en esta región", host.last("[Bob actionbar]"));
        host.run("Bob give minecraft:stone 1 0", "Bob useon 22 63 22"); // placing is not interacting
        assertTrue(blockAt(host, 22, 64, 22));

        // With consume off the ender pearl's use is refused with its own message.
        host.run("Bob give minecraft:ender_pearl 1 1", "Bob hold 1", "Bob use");
        assertEquals("[launcher] Bob use cancelled", host.last("[launcher] Bob"));
        assertEquals("[Bob actionbar] No puedes usar eso en esta región", host.last("[Bob actionbar]"));
        host.run("Bob give minecraft:bread 1 2", "Bob hold 2", "Bob use");
        // Eating bread is not cancelled.
        assertNotEquals("[launcher] Bob use cancelled", host.last("[launcher] Bob"));

        r.addWhitelistPlayer("Carl");
        // Carl, whitelisted, and Alice, an op, throw pearls without a cancel.
        host.run("Carl give minecraft:ender_pearl", "Carl use", "Alice give minecraft:ender_pearl", "Alice use");
        assertFalse(host.said("[launcher] Carl use cancelled") || host.said("[launcher] Alice use cancelled"));
    }

    @Test
    void noPvpImmortalNoFallNoFireForcedMode() throws Exception {
        Host host = start();
        RegionData r = region(host, "arena", 40, 40);
        r.setPvp(false);
        r.setFallDamage(false);
        r.addWhitelistPlayer("Carl");
        // Carl is whitelisted and Alice is an op, so their hits on Bob land while Bob's hit on
        // Carl is refused.
        host.run("Bob attack Carl", "Carl attack Bob", "Alice attack Bob", "Bob fall 10", "Carl fall 10");
        assertEquals("[Bob actionbar] El PvP no está permitido en esta región", host.last("[Bob actionbar]"));
        // Carl takes 7 from the fall and ends at 13; Bob, not listed, takes no fall damage.
        assertEquals(20.0F, host.player("Carl").getHealth() + 7); // only the fall
        // Two landed hits, 2 damage in all, leave Bob at 18.
        assertEquals(18.0F, host.player("Bob").getHealth()); // Carl's and Alice's hits

        r.setImmortal(true);
        // With immortal on, neither the 5 damage nor Carl's hit lowers Bob's 18.
        host.run("Bob hurt 5", "Carl attack Bob");
        assertEquals(18.0F, host.player("Bob").getHealth());
        host.run("tick"); // and refilled on tick
        assertEquals(20.0F, host.player("Bob").getHealth());

        r.setFire(false);
        r.setGameMode(2);
        // The region spans x and z from 40 to 45, so fire at 42 is put out on the tick while fire
        // at 47, outside, stays.
        host.run("setblock 42 64 42 minecraft:fire", "setblock 47 64 47 minecraft:fire", "tick");
        assertFalse(blockAt(host, 42, 64, 42));
        assertTrue(blockAt(host, 47, 64, 47));
        // Mode 2 forces Bob into adventure; Carl, whitelisted, and Alice, an op, stay in survival.
        assertEquals("adventure", host.player("Bob").f_8941_.m_9290_().name().toLowerCase());
        assertEquals("survival", host.player("Carl").f_8941_.m_9290_().name().toLowerCase());
        assertEquals("survival", host.player("Alice").f_8941_.m_9290_().name().toLowerCase());
    }
}
