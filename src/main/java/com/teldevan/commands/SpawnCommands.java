/*
 * This provides /setspawn for operators and /spawn for everyone, with an operator-only target
 * form, all backed by one spawn point in public static fields. initPath must run first, because
 * load and save do nothing while savePath is null, and TeldeVan calls it on server start.
 * /setspawn copies the caller's position, angles and dimension into the fields and writes the
 * file. teleportToSpawn reads those fields and moves a player there.
 */
package com.teldevan.commands;

import com.teldevan.TeldeVan;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

/**
 * The spawn point lives in static fields and is mirrored to teldevan-spawn.json. spawnSet stays
 * false until /setspawn runs or a saved file sets it.
 */
public class SpawnCommands {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This stays null until initPath runs, and while it is null both save and load return without
     * touching disk.
     */
    private static Path savePath = null;

    /**
     * These defaults match the ones load uses for missing keys, so a file lacking x, y or z still
     * yields 0, 64, 0.
     */
    public static double  spawnX   = 0, spawnY = 64, spawnZ = 0;
    public static float   spawnYaw = 0, spawnPitch = 0;
    public static String  spawnDim = "minecraft:overworld";
    public static boolean spawnSet = false;

    public static void initPath(MinecraftServer server) {
        // The file is resolved under the folder the running server returns for
        // LevelResource.f_78182_, so its location follows the loaded world.
        savePath = server.m_129843_(LevelResource.f_78182_).resolve("teldevan-spawn.json");
        load();
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /setspawn solo ops
        dispatcher.register(
            Commands.m_82127_("setspawn")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    ServerPlayer player = src.m_81375_();
                    spawnX   = player.m_20185_();
                    spawnY   = player.m_20186_();
                    spawnZ   = player.m_20189_();
                    spawnYaw = player.m_146908_();
                    spawnPitch = player.m_146909_();
                    // The dimension is kept as its string id so it can be written to JSON and
                    // rebuilt into a ResourceKey in teleportToSpawn.
                    spawnDim = player.m_9236_().m_46472_().m_135782_().toString();
                    spawnSet = true;
                    // Saving happens right after the fields change. If the write fails, the new
                    // spawn still applies in memory, but the next load reads the old file.
                    save();
                    src.m_288197_(() -> Component.m_237113_(
                        "\u00a7aSpawn establecido en \u00a7f"
                        + String.format("%.1f, %.1f, %.1f", spawnX, spawnY, spawnZ)
                        + " \u00a77[" + spawnDim + "]"), true);
                    return 1;
                })
        );

        // /spawn todos, /spawn <jugador> solo ops
        dispatcher.register(
            Commands.m_82127_("spawn")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    return teleportToSpawn(player, ctx.getSource());
                })
                .then(Commands.m_82129_("target", StringArgumentType.word())
                    .requires(src -> src.m_6761_(2))
                    .suggests((ctx, b) -> {
                        if (ctx.getSource().m_81377_() != null)
                            ctx.getSource().m_81377_()
                                .m_6846_().m_11314_()
                                .forEach(p -> b.suggest(p.m_36316_().getName()));
                        return b.buildFuture();
                    })
                    .executes(ctx -> {
                        CommandSourceStack src = ctx.getSource();
                        String name = StringArgumentType.getString(ctx, "target");
                        ServerPlayer target = src.m_81377_().m_6846_().m_11255_(name);
                        if (target == null) {
                            src.m_81352_(Component.m_237113_(
                                    "\u00a7cJugador \u00a7f" + name + " \u00a7cno encontrado."));
                            return 0;
                        }
                        return teleportToSpawn(target, src);
                    })
                )
        );
    }

    public static int teleportToSpawn(ServerPlayer player, CommandSourceStack src) {
        if (!spawnSet) {
            src.m_81352_(Component.m_237113_(
                "\u00a7cNo hay spawn configurado. Usa \u00a7f/setspawn\u00a7c primero."));
            return 0;
        }
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(
                Registries.f_256858_, new ResourceLocation(spawnDim));
        ServerLevel level = player.m_20194_().m_129880_(dimKey);
        // If the saved dimension is not available on this server, the player goes to the level
        // returned by m_129783_ at the same coordinates.
        if (level == null) level = player.m_20194_().m_129783_();
        player.m_8999_(level, spawnX, spawnY, spawnZ, spawnYaw, spawnPitch);
        player.m_213846_(Component.m_237113_("\u00a7aTeletransportado al spawn."));
        return 1;
    }

    public static void load() {
        if (savePath == null || !Files.exists(savePath)) return;
        try (Reader r = Files.newBufferedReader(savePath)) {
            JsonObject o = GSON.fromJson(r, JsonObject.class);
            // Gson returns null for an empty file, which leaves the current values untouched.
            if (o == null) return;
            spawnX     = o.has("x")     ? o.get("x").getAsDouble()   : 0;
            spawnY     = o.has("y")     ? o.get("y").getAsDouble()   : 64;
            spawnZ     = o.has("z")     ? o.get("z").getAsDouble()   : 0;
            spawnYaw   = o.has("yaw")   ? o.get("yaw").getAsFloat()  : 0;
            spawnPitch = o.has("pitch") ? o.get("pitch").getAsFloat(): 0;
            spawnDim   = o.has("dim")   ? o.get("dim").getAsString() : "minecraft:overworld";
            // set defaults to false when the key is absent, so such a file leaves /spawn refusing
            // to teleport even when coordinates are present.
            spawnSet   = o.has("set")   && o.get("set").getAsBoolean();
        } catch (Exception e) {
            TeldeVan.LOGGER.error("[TeldeVan] Error cargando spawn data", e);
        }
    }

    private static void save() {
        if (savePath == null) return;
        JsonObject o = new JsonObject();
        o.addProperty("x",     spawnX);
        o.addProperty("y",     spawnY);
        o.addProperty("z",     spawnZ);
        o.addProperty("yaw",   spawnYaw);
        o.addProperty("pitch", spawnPitch);
        o.addProperty("dim",   spawnDim);
        o.addProperty("set",   spawnSet);
        // newBufferedWriter truncates an existing file, so the whole object is rewritten on each
        // save.
        try (Writer w = Files.newBufferedWriter(savePath)) {
            GSON.toJson(o, w);
        } catch (Exception e) {
            TeldeVan.LOGGER.error("[TeldeVan] Error guardando spawn data", e);
        }
    }
}
