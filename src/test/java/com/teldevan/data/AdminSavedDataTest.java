/*
 * Exercises AdminSavedData directly. Each mutator must mark the data dirty so the world saves it.
 * A write to a CompoundTag followed by load must keep each of the five restriction sets apart.
 * Load must skip bad or repeated UUID strings and a non-list entry while keeping the rest.
 */
package com.teldevan.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

/** The per-player restrictions that job 18 reads back from the world's saved data. */
class AdminSavedDataTest {

    /**
     * Three distinct random UUIDs per run, so each restriction set can hold a different player.
     */
    private static final UUID A = UUID.randomUUID(), B = UUID.randomUUID(), C = UUID.randomUUID();

    @Test
    void everyChangeMarksDirtyAndRoundTrips() {
        AdminSavedData d = new AdminSavedData();
        List<BiConsumer<AdminSavedData, UUID>> changes = List.of(
                AdminSavedData::freeze, AdminSavedData::unfreeze, AdminSavedData::mute, AdminSavedData::unmute,
                AdminSavedData::voiceMute, AdminSavedData::voiceUnmute, AdminSavedData::banBreak,
                AdminSavedData::unbanBreak, AdminSavedData::banPlace, AdminSavedData::unbanPlace,
                (s, u) -> s.clearFrozen());
        // The list alternates set and unset on A, so each call really changes state. Dirty is
        // reset before every call, and the index in the message points at the change that failed
        // to mark it. clearFrozen runs on an already empty frozen set and must still mark dirty.
        for (int i = 0; i < changes.size(); i++) {
            d.setDirty(false);
            changes.get(i).accept(d, A);
            assertTrue(d.isDirty(), "change " + i + " is not saved");
        }

        d.freeze(A); d.mute(B); d.voiceMute(C); d.banBreak(A); d.banPlace(B);
        // The data is written into a new tag and read into a fresh instance. Each UUID must come
        // back only in the set it was put in.
        AdminSavedData r = AdminSavedData.load(d.m_7176_(new CompoundTag()));
        assertEquals(Set.of(A), r.getFrozenPlayers());
        assertEquals(Set.of(B), r.getMutedPlayers());
        assertEquals(Set.of(C), r.getVoiceMutedPlayers());
        assertTrue(r.isBreakBanned(A) && !r.isBreakBanned(B) && !r.isBreakBanned(C));
        assertTrue(r.isPlaceBanned(B) && !r.isPlaceBanned(A) && !r.isPlaceBanned(C));
    }

    @Test
    void badEntriesAreDroppedAndTheRestLoads() {
        CompoundTag tag = new CompoundTag();
        ListTag frozen = new ListTag();
        // A bad string, A, an empty string and A again load as just {A}: bad entries are skipped
        // and the set removes the duplicate.
        frozen.add(StringTag.m_129297_("not-a-uuid"));
        frozen.add(StringTag.m_129297_(A.toString()));
        frozen.add(StringTag.m_129297_(""));
        frozen.add(StringTag.m_129297_(A.toString()));
        tag.m_128365_("frozenPlayers", frozen);
        // Muted players stored as one string rather than a list load as an empty set.
        tag.m_128365_("mutedPlayers", StringTag.m_129297_(B.toString())); // not a list
        // Only the place list is written, so C comes back place-banned, and the missing break key
        // means no break ban.
        ListTag noPlace = new ListTag();
        noPlace.add(StringTag.m_129297_(C.toString()));
        tag.m_128365_("noPlacePlayers", noPlace);

        AdminSavedData r = AdminSavedData.load(tag);
        assertEquals(Set.of(A), r.getFrozenPlayers());
        assertTrue(r.getMutedPlayers().isEmpty());
        assertFalse(r.isBreakBanned(C));
        assertTrue(r.isPlaceBanned(C));
    }
}
