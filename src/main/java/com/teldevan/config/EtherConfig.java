/*
 * Declares the mod's server configuration spec: four command strings for voice-chat changes and
 * nine boolean toggle states, all defaulting to true. The static block defines every value on one
 * builder in two sections, voice_chat and states, and only then builds SERVER_SPEC, so every field
 * is assigned before the spec exists. AdminState copies the states at server start, and each of
 * its setters writes a change back with set followed by SERVER_SPEC.save.
 */
package com.teldevan.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class EtherConfig {

    /**
     * Assigned last in the static block, after all thirteen values have been defined on the same
     * builder.
     */
    public static final ForgeConfigSpec SERVER_SPEC;

    // ── Comandos de voice chat ────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_ON_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_OFF_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_MUTE_USER_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_UNMUTE_USER_COMMAND;

    // ── Estados persistentes de toggles ──────────────────────────────────────
    public static final ForgeConfigSpec.BooleanValue STATE_PVP;
    public static final ForgeConfigSpec.BooleanValue STATE_FALL_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue STATE_BLOCK_PLACE;
    public static final ForgeConfigSpec.BooleanValue STATE_BLOCK_BREAK;
    public static final ForgeConfigSpec.BooleanValue STATE_HUNGER;
    public static final ForgeConfigSpec.BooleanValue STATE_DAY_CYCLE;
    public static final ForgeConfigSpec.BooleanValue STATE_RAIN;
    public static final ForgeConfigSpec.BooleanValue STATE_CHAT;
    public static final ForgeConfigSpec.BooleanValue STATE_VOICE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the voice_chat section, and every define up to the matching pop is stored
        // under it, for example voice_chat.voiceOnCommand.
        builder.comment("TeldeVan - Voice Chat Commands").push("voice_chat");
        VOICE_ON_COMMAND = builder
                .comment("Command executed when global voice is activated. No leading slash.")
                .define("voiceOnCommand", "lp group default permission set voicechat.speak true");
        VOICE_OFF_COMMAND = builder
                .comment("Command executed when global voice is deactivated. No leading slash.")
                .define("voiceOffCommand", "lp group default permission set voicechat.speak false");
        // The stored string keeps %player% as literal text, and nothing in this class substitutes
        // it, so whoever runs the command must replace it with the target player first.
        VOICE_MUTE_USER_COMMAND = builder
                .comment("Command to mute a specific player's voice. Use %player% as placeholder. No leading slash.")
                .define("voiceMuteUserCommand", "lp user %player% permission set voicechat.speak false");
        VOICE_UNMUTE_USER_COMMAND = builder
                .comment("Command to unmute a specific player's voice. Use %player% as placeholder. No leading slash.")
                .define("voiceUnmuteUserCommand", "lp user %player% permission set voicechat.speak true");
        builder.pop();

        // The pop above must come before this push, or these keys would nest inside voice_chat
        // instead of forming their own states section.
        builder.comment("TeldeVan - Persistent Toggle States").push("states");
        // A default of true means a fresh config starts with everything allowed. AdminState reads
        // these values at server start, and its setters write changes back here.
        STATE_PVP        = builder.comment("PVP between non-OP players.").define("pvp", true);
        STATE_FALL_DAMAGE = builder.comment("Fall damage for non-OP players.").define("fallDamage", true);
        STATE_BLOCK_PLACE = builder.comment("Allow non-OP players to place blocks.").define("blockPlace", true);
        STATE_BLOCK_BREAK = builder.comment("Allow non-OP players to break blocks.").define("blockBreak", true);
        STATE_HUNGER     = builder.comment("Hunger system for non-OP players.").define("hunger", true);
        STATE_DAY_CYCLE  = builder.comment("Day/night cycle.").define("dayCycle", true);
        STATE_RAIN       = builder.comment("Rain/weather.").define("rain", true);
        STATE_CHAT       = builder.comment("Text chat for non-OP players.").define("chat", true);
        STATE_VOICE      = builder.comment("Voice chat state (via LuckPerms).").define("voice", true);
        builder.pop();

        SERVER_SPEC = builder.build();
    }
}
