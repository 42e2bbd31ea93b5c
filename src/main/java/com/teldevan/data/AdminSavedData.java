/*
 * Keeps five persistent sets of player UUIDs (frozen, chat-muted, voice-muted, break-banned,
 * place-banned) as world saved data named teldevan_state. load rebuilds the sets from lists of
 * strings, and m_7176_ writes each set back under the same keys, so the two must stay in step.
 * Every mutator changes its set and then calls m_77762_. AdminState gets its single instance
 * through getOrCreate on the overworld and wraps these methods.
 */
package com.teldevan.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class AdminSavedData extends SavedData {

    private static final String NAME = "teldevan_state";
    private static final String KEY_FROZEN        = "frozenPlayers";
    private static final String KEY_MUTED         = "mutedPlayers";
    private static final String KEY_VOICE_MUTED   = "voiceMutedPlayers";
    private static final String KEY_NO_BREAK      = "noBreakPlayers";
    private static final String KEY_NO_PLACE      = "noPlacePlayers";

    private final Set<UUID> frozenPlayers        = new HashSet<>();
    private final Set<UUID> mutedPlayers         = new HashSet<>();
    private final Set<UUID> voiceMutedPlayers    = new HashSet<>();
    private final Set<UUID> noBreakPlayers       = new HashSet<>();
    private final Set<UUID> noPlacePlayers       = new HashSet<>();

    /**
     * Passed to getOrCreate as the loader. It starts from an empty instance and fills each set
     * from its own key.
     */
    public static AdminSavedData load(CompoundTag tag) {
        AdminSavedData data = new AdminSavedData();
        loadSet(tag, KEY_FROZEN,      data.frozenPlayers);
        loadSet(tag, KEY_MUTED,       data.mutedPlayers);
        loadSet(tag, KEY_VOICE_MUTED, data.voiceMutedPlayers);
        loadSet(tag, KEY_NO_BREAK,    data.noBreakPlayers);
        loadSet(tag, KEY_NO_PLACE,    data.noPlacePlayers);
        return data;
    }

    /**
     * Each entry is read as a string and parsed as a UUID. An entry that does not parse throws
     * IllegalArgumentException and is skipped, so one bad value drops only itself. Duplicate
     * entries collapse into one in the HashSet.
     */
    private static void loadSet(CompoundTag tag, String key, Set<UUID> set) {
        // 8 = tipo de tag string
        ListTag list = tag.m_128437_(key, 8);
        for (Tag t : list) {
            try { set.add(UUID.fromString(t.m_7916_())); } catch (IllegalArgumentException ignored) {}
        }
    }

    public static AdminSavedData getOrCreate(ServerLevel level) {
        // Passes load for existing data, the no-argument constructor for a new empty instance, and
        // NAME as the key, so both paths yield an AdminSavedData.
        return level.m_8895_().m_164861_(
                AdminSavedData::load,
                AdminSavedData::new,
                NAME
        );
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_(KEY_FROZEN,        saveSet(frozenPlayers));
        tag.m_128365_(KEY_MUTED,         saveSet(mutedPlayers));
        tag.m_128365_(KEY_VOICE_MUTED,   saveSet(voiceMutedPlayers));
        tag.m_128365_(KEY_NO_BREAK,      saveSet(noBreakPlayers));
        tag.m_128365_(KEY_NO_PLACE,      saveSet(noPlacePlayers));
        return tag;
    }

    private ListTag saveSet(Set<UUID> set) {
        ListTag list = new ListTag();
        // Stores each UUID in the string form that UUID.fromString in loadSet parses back.
        for (UUID uuid : set) list.add(StringTag.m_129297_(uuid.toString()));
        return list;
    }

    // ── Frozen ────────────────────────────────────────────────────────────────
    public boolean isFrozen(UUID uuid) { return frozenPlayers.contains(uuid); }
    /**
     * Returns the live set, not a copy, so changes made through it skip the m_77762_ call that the
     * mutators make.
     */
    public Set<UUID> getFrozenPlayers() { return frozenPlayers; }
    /**
     * Adding a UUID that is already frozen, or removing one that is absent, leaves the set
     * unchanged but still calls m_77762_.
     */
    public void freeze(UUID uuid)   { frozenPlayers.add(uuid);    m_77762_(); }
    public void unfreeze(UUID uuid) { frozenPlayers.remove(uuid); m_77762_(); }
    public void clearFrozen()       { frozenPlayers.clear();      m_77762_(); }

    // ── Chat muted ────────────────────────────────────────────────────────────
    public boolean isMuted(UUID uuid) { return mutedPlayers.contains(uuid); }
    public Set<UUID> getMutedPlayers() { return mutedPlayers; }
    public void mute(UUID uuid)     { mutedPlayers.add(uuid);    m_77762_(); }
    public void unmute(UUID uuid)   { mutedPlayers.remove(uuid); m_77762_(); }

    // ── Voice muted ───────────────────────────────────────────────────────────
    public boolean isVoiceMuted(UUID uuid) { return voiceMutedPlayers.contains(uuid); }
    public Set<UUID> getVoiceMutedPlayers() { return voiceMutedPlayers; }
    public void voiceMute(UUID uuid)   { voiceMutedPlayers.add(uuid);    m_77762_(); }
    public void voiceUnmute(UUID uuid) { voiceMutedPlayers.remove(uuid); m_77762_(); }

    // ── Break ban ─────────────────────────────────────────────────────────────
    public boolean isBreakBanned(UUID uuid) { return noBreakPlayers.contains(uuid); }
    public void banBreak(UUID uuid)   { noBreakPlayers.add(uuid);    m_77762_(); }
    public void unbanBreak(UUID uuid) { noBreakPlayers.remove(uuid); m_77762_(); }

    // ── Place ban ─────────────────────────────────────────────────────────────
    public boolean isPlaceBanned(UUID uuid) { return noPlacePlayers.contains(uuid); }
    public void banPlace(UUID uuid)   { noPlacePlayers.add(uuid);    m_77762_(); }
    public void unbanPlace(UUID uuid) { noPlacePlayers.remove(uuid); m_77762_(); }
}
