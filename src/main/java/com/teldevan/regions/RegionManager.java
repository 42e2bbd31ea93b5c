/*
 * Holds every region in a static map keyed by lower-cased name and mirrors it to a pretty-printed
 * JSON array in the config directory. load replaces the map from the file; addOrReplace and remove
 * change it and rewrite the whole file. The getRegionsAt lookups scan all regions in insertion
 * order, and that order is what callers see when regions overlap.
 */
package com.teldevan.regions;

import com.teldevan.TeldeVan;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraftforge.fml.loading.FMLPaths;

public class RegionManager {

    /**
     * load and save share this one file, and save overwrites it entirely on each call.
     */
    private static final Path DATA_FILE = FMLPaths.CONFIGDIR.get().resolve("teldevan-regions.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * LinkedHashMap keeps file order, which is also the order getRegionsAt returns; putting an
     * existing key replaces the value but keeps its original position.
     */
    private static final Map<String, RegionData> REGIONS = new LinkedHashMap<>();

    public static void load() {
        // Clearing first means a missing or empty file leaves no regions. If an entry fails
        // partway, regions read before it stay loaded, the rest are skipped, and the error is
        // logged.
        REGIONS.clear();
        if (!Files.exists(DATA_FILE)) return;
        try (Reader reader = Files.newBufferedReader(DATA_FILE)) {
            // Gson yields null for an empty file, which the next line treats as no regions.
            JsonArray arr = GSON.fromJson(reader, JsonArray.class);
            if (arr == null) return;
            for (JsonElement element : arr) {
                JsonObject obj = element.getAsJsonObject();
                String name = obj.get("name").getAsString();
                BlockPos p1 = readPos(obj.getAsJsonObject("pos1"));
                BlockPos p2 = readPos(obj.getAsJsonObject("pos2"));
                RegionData data = new RegionData(name, p1, p2);
                // A missing key falls back to the unrestricted setting: permissions true, immortal
                // false, gameMode -1 meaning no forced mode.
                data.setPvp(getBool(obj, "pvp", true));
                data.setBlockBreak(getBool(obj, "blockBreak", true));
                data.setBlockPlace(getBool(obj, "blockPlace", true));
                data.setInteract(getBool(obj, "interact", true));
                data.setImmortal(getBool(obj, "immortal", false));
                data.setFallDamage(getBool(obj, "fallDamage", true));
                data.setFire(getBool(obj, "fire", true));
                data.setConsume(getBool(obj, "consume", true));
                data.setGameMode(getInt(obj, "gameMode", -1));
                // Without a whitelist key, setWhitelist is not called and the region keeps
                // whatever list RegionData starts with.
                if (obj.has("whitelist")) {
                    List<String> wl = new ArrayList<>();
                    for (JsonElement w : obj.getAsJsonArray("whitelist")) {
                        wl.add(w.getAsString());
                    }
                    data.setWhitelist(wl);
                }

                // Names differing only in case collide here; the later entry's data replaces the
                // earlier one but keeps the earlier position.
                REGIONS.put(name.toLowerCase(), data);
            }
        } catch (Exception e) {
            TeldeVan.LOGGER.error("[TeldeVan] Failed to load regions", e);
        }
    }

    public static void save() {
        JsonArray arr = new JsonArray();
        for (RegionData data : REGIONS.values()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("name", data.getName());
            obj.add("pos1", writePos(data.getPos1()));
            obj.add("pos2", writePos(data.getPos2()));
            obj.addProperty("pvp", data.isPvp());
            obj.addProperty("blockBreak", data.isBlockBreak());
            obj.addProperty("blockPlace", data.isBlockPlace());
            obj.addProperty("interact", data.isInteract());
            obj.addProperty("immortal", data.isImmortal());
            obj.addProperty("fallDamage", data.isFallDamage());
            obj.addProperty("fire", data.isFire());
            obj.addProperty("consume", data.isConsume());
            obj.addProperty("gameMode", data.getGameMode());

            JsonArray wlArr = new JsonArray();
            // Every field is written, including an empty whitelist, so a saved file never relies
            // on the defaults in load.
            for (String name : data.getWhitelist()) {
                wlArr.add(name);
            }
            obj.add("whitelist", wlArr);

            arr.add(obj);
        }

        try (Writer writer = Files.newBufferedWriter(DATA_FILE)) {
            GSON.toJson(arr, writer);
        } catch (Exception e) {
            TeldeVan.LOGGER.error("[TeldeVan] Failed to save regions", e);
        }
    }

    /**
     * Each call rewrites the whole file, even when only one region changed.
     */
    public static void addOrReplace(RegionData region) {
        REGIONS.put(region.getName().toLowerCase(), region);
        save();
    }

    public static boolean remove(String name) {
        // The file is rewritten only when a region was actually removed.
        boolean removed = REGIONS.remove(name.toLowerCase()) != null;
        if (removed) save();
        return removed;
    }

    public static RegionData get(String name) {
        return REGIONS.get(name.toLowerCase());
    }

    public static Collection<RegionData> getAll() {
        // A read-only view of the live map values, so it reflects later changes and rejects
        // modification through it.
        return Collections.unmodifiableCollection(REGIONS.values());
    }

    public static boolean exists(String name) {
        return REGIONS.containsKey(name.toLowerCase());
    }

    /** Returns all regions containing the given position */
    public static List<RegionData> getRegionsAt(double x, double y, double z) {
        return regionsWhere(region -> region.contains(x, y, z));
    }

    /** Returns all regions containing the given block pos */
    public static List<RegionData> getRegionsAt(BlockPos pos) {
        return regionsWhere(region -> region.contains(pos));
    }

    /**
     * Builds a new list on every call, empty when nothing matches, so callers may keep or change
     * it without affecting the map.
     */
    private static List<RegionData> regionsWhere(Predicate<RegionData> test) {
        List<RegionData> result = new ArrayList<>();
        for (RegionData region : REGIONS.values()) {
            if (test.test(region)) {
                result.add(region);
            }
        }
        return result;
    }

    private static BlockPos readPos(JsonObject obj) {
        // A missing position object or coordinate throws, which load catches and logs.
        return new BlockPos(obj.get("x").getAsInt(), obj.get("y").getAsInt(), obj.get("z").getAsInt());
    }

    private static JsonObject writePos(BlockPos pos) {
        JsonObject obj = new JsonObject();
        obj.addProperty("x", pos.m_123341_());
        obj.addProperty("y", pos.m_123342_());
        obj.addProperty("z", pos.m_123343_());
        return obj;
    }

    private static boolean getBool(JsonObject obj, String key, boolean def) {
        // Only an absent key falls back to def; a present value goes through getAsBoolean, and a
        // failure there ends load for the remaining entries.
        return obj.has(key) ? obj.get(key).getAsBoolean() : def;
    }

    private static int getInt(JsonObject obj, String key, int def) {
        return obj.has(key) ? obj.get(key).getAsInt() : def;
    }
}
