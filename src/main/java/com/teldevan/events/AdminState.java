/*
 * Holds the admin toggles and player flags that the event handlers read, as static state shared by
 * the whole server. The nine boolean toggles start true and are overwritten from EtherConfig by
 * initFromConfig. Each setter updates its field, writes the config value and saves the spec, so
 * the change survives a restart. Per-player flags delegate to AdminSavedData, which only
 * initFromConfig attaches; until then queries return false and mutators do nothing. Freeze-all is
 * a plain field that starts false and is never saved.
 */
package com.teldevan.events;

import com.teldevan.config.EtherConfig;
import com.teldevan.data.AdminSavedData;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public class AdminState {

    // ── Toggles booleanos ─────────────────────────────────────────────────────
    private static boolean pvpEnabled        = true;
    /**
     * These initial values apply only until initFromConfig runs; after that, the config values
     * take over.
     */
    private static boolean fallDamageEnabled = true;
    private static boolean blockPlaceEnabled = true;
    private static boolean blockBreakEnabled = true;
    private static boolean hungerEnabled     = true;
    private static boolean dayCycleEnabled   = true;
    private static boolean rainEnabled       = true;
    private static boolean chatEnabled       = true;
    private static boolean voiceEnabled      = true;

    // freeze-all es runtime: no se persiste
    private static boolean allFrozen = false;

    /**
     * Null until initFromConfig runs. Every per-player method checks it, so calls made earlier are
     * ignored instead of throwing.
     */
    private static AdminSavedData savedData = null;

    /**
     * The server-start handler calls this with the overworld, so the per-player flags always come
     * from the overworld's saved data, whatever dimension a player is in.
     */
    public static void initFromConfig(ServerLevel overworld) {
        pvpEnabled        = EtherConfig.STATE_PVP.get();
        fallDamageEnabled = EtherConfig.STATE_FALL_DAMAGE.get();
        blockPlaceEnabled = EtherConfig.STATE_BLOCK_PLACE.get();
        blockBreakEnabled = EtherConfig.STATE_BLOCK_BREAK.get();
        hungerEnabled     = EtherConfig.STATE_HUNGER.get();
        dayCycleEnabled   = EtherConfig.STATE_DAY_CYCLE.get();
        rainEnabled       = EtherConfig.STATE_RAIN.get();
        chatEnabled       = EtherConfig.STATE_CHAT.get();
        voiceEnabled      = EtherConfig.STATE_VOICE.get();
        // Attached last. The toggles above come from config, not from this saved data.
        savedData         = AdminSavedData.getOrCreate(overworld);
    }

    // ── PVP ───────────────────────────────────────────────────────────────────
    public static boolean isPvpEnabled() { return pvpEnabled; }
    /**
     * The field changes first, so handlers see the new value at once; then the config value is set
     * and SERVER_SPEC.save writes it out. Each setter below follows this pattern for its own key.
     */
    public static void setPvpEnabled(boolean v) { pvpEnabled = v; EtherConfig.STATE_PVP.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Fall Damage ───────────────────────────────────────────────────────────
    public static boolean isFallDamageEnabled() { return fallDamageEnabled; }
    public static void setFallDamageEnabled(boolean v) { fallDamageEnabled = v; EtherConfig.STATE_FALL_DAMAGE.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Block Place ───────────────────────────────────────────────────────────
    public static boolean isBlockPlaceEnabled() { return blockPlaceEnabled; }
    public static void setBlockPlaceEnabled(boolean v) { blockPlaceEnabled = v; EtherConfig.STATE_BLOCK_PLACE.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Block Break ───────────────────────────────────────────────────────────
    public static boolean isBlockBreakEnabled() { return blockBreakEnabled; }
    public static void setBlockBreakEnabled(boolean v) { blockBreakEnabled = v; EtherConfig.STATE_BLOCK_BREAK.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Hunger ────────────────────────────────────────────────────────────────
    public static boolean isHungerEnabled() { return hungerEnabled; }
    public static void setHungerEnabled(boolean v) { hungerEnabled = v; EtherConfig.STATE_HUNGER.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Day Cycle ─────────────────────────────────────────────────────────────
    public static boolean isDayCycleEnabled() { return dayCycleEnabled; }
    /**
     * Only stores the value. GameRules.f_46140_ changes when the server tick handler next runs its
     * periodic check.
     */
    public static void setDayCycleEnabled(boolean v) { dayCycleEnabled = v; EtherConfig.STATE_DAY_CYCLE.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Rain ──────────────────────────────────────────────────────────────────
    public static boolean isRainEnabled() { return rainEnabled; }
    /**
     * Turning rain off does not change the weather here; the server tick handler does that on its
     * next periodic check.
     */
    public static void setRainEnabled(boolean v) { rainEnabled = v; EtherConfig.STATE_RAIN.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Chat ──────────────────────────────────────────────────────────────────
    public static boolean isChatEnabled() { return chatEnabled; }
    public static void setChatEnabled(boolean v) { chatEnabled = v; EtherConfig.STATE_CHAT.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Voice ─────────────────────────────────────────────────────────────────
    public static boolean isVoiceEnabled() { return voiceEnabled; }
    /**
     * Only stores the flag. None of the EtherConfig voice commands is run by this setter.
     */
    public static void setVoiceEnabled(boolean v) { voiceEnabled = v; EtherConfig.STATE_VOICE.set(v); EtherConfig.SERVER_SPEC.save(); }

    // ── Freeze-all (runtime) ──────────────────────────────────────────────────
    public static boolean isAllFrozen() { return allFrozen; }
    /**
     * Changes only this runtime flag. Nothing here saves it or touches the individual frozen
     * entries.
     */
    public static void setAllFrozen(boolean v) { allFrozen = v; }

    // ── Freeze individual (persistente via SavedData) ─────────────────────────
    public static boolean isFrozen(UUID uuid) { return savedData != null && savedData.isFrozen(uuid); }
    public static void freezePlayer(UUID uuid)   { if (savedData != null) savedData.freeze(uuid); }
    public static void unfreezePlayer(UUID uuid) { if (savedData != null) savedData.unfreeze(uuid); }
    /**
     * Clears both the persistent set and the runtime flag. If savedData is still null, only
     * allFrozen is reset.
     */
    public static void clearFrozen() { if (savedData != null) savedData.clearFrozen(); allFrozen = false; }
    /**
     * True when at least one UUID is in the persistent frozen set. allFrozen is not consulted.
     */
    public static boolean anyFrozen() { return savedData != null && !savedData.getFrozenPlayers().isEmpty(); }

    // ── Chat muted (persistente) ──────────────────────────────────────────────
    public static boolean isMuted(UUID uuid) { return savedData != null && savedData.isMuted(uuid); }
    public static void mutePlayer(UUID uuid)   { if (savedData != null) savedData.mute(uuid); }
    public static void unmutePlayer(UUID uuid) { if (savedData != null) savedData.unmute(uuid); }

    // ── Voice muted (persistente) ─────────────────────────────────────────────
    public static boolean isVoiceMuted(UUID uuid) { return savedData != null && savedData.isVoiceMuted(uuid); }
    public static void voiceMutePlayer(UUID uuid)   { if (savedData != null) savedData.voiceMute(uuid); }
    public static void voiceUnmutePlayer(UUID uuid) { if (savedData != null) savedData.voiceUnmute(uuid); }

    // ── Break ban (persistente) ───────────────────────────────────────────────
    public static boolean isBreakBanned(UUID uuid) { return savedData != null && savedData.isBreakBanned(uuid); }
    public static void banBreak(UUID uuid)   { if (savedData != null) savedData.banBreak(uuid); }
    public static void unbanBreak(UUID uuid) { if (savedData != null) savedData.unbanBreak(uuid); }

    // ── Place ban (persistente) ───────────────────────────────────────────────
    public static boolean isPlaceBanned(UUID uuid) { return savedData != null && savedData.isPlaceBanned(uuid); }
    public static void banPlace(UUID uuid)   { if (savedData != null) savedData.banPlace(uuid); }
    public static void unbanPlace(UUID uuid) { if (savedData != null) savedData.unbanPlace(uuid); }

    /**
     * Returns the shared instance, which is null before initFromConfig.
     */
    public static AdminSavedData getSavedData() { return savedData; }
}
