/*
 * This static holder keeps ten flags on the client. Nine default to true and allFrozen to false
 * until the first sync. sync overwrites all ten at once from the caller's values, the getters only
 * read the fields, and setAllFrozen changes just the frozen flag between syncs.
 */
package com.teldevan.client;

public class ClientState {

    private static boolean pvp       = true;
    private static boolean fallDamage= true;
    private static boolean blockPlace= true;
    private static boolean blockBreak= true;
    private static boolean hunger    = true;
    private static boolean dayCycle  = true;
    private static boolean rain      = true;
    private static boolean chat      = true;
    private static boolean voice     = true;
    private static boolean allFrozen = false;

    /**
     * The ten arguments are positional booleans, so a caller that swaps two of them still compiles
     * but sets the wrong flags.
     */
    public static void sync(boolean pvp, boolean fallDamage, boolean blockPlace,
                            boolean blockBreak, boolean hunger, boolean dayCycle,
                            boolean rain, boolean chat, boolean voice, boolean allFrozen) {
        ClientState.pvp        = pvp;
        ClientState.fallDamage = fallDamage;
        ClientState.blockPlace = blockPlace;
        ClientState.blockBreak = blockBreak;
        ClientState.hunger     = hunger;
        ClientState.dayCycle   = dayCycle;
        ClientState.rain       = rain;
        ClientState.chat       = chat;
        ClientState.voice      = voice;
        ClientState.allFrozen  = allFrozen;
    }

    public static boolean isPvp()        { return pvp; }
    public static boolean isFallDamage() { return fallDamage; }
    public static boolean isBlockPlace() { return blockPlace; }
    public static boolean isBlockBreak() { return blockBreak; }
    public static boolean isHunger()     { return hunger; }
    public static boolean isDayCycle()   { return dayCycle; }
    public static boolean isRain()       { return rain; }
    public static boolean isChat()       { return chat; }
    public static boolean isVoice()      { return voice; }
    /**
     * Any later sync call replaces what is set here.
     */
    public static void setAllFrozen(boolean v) { allFrozen = v; }
    public static boolean isAllFrozen()        { return allFrozen; }
}
