/*
 * Registers a "region" command tree with the subcommands edit pos1, edit pos2, edit save <name>,
 * edit delete <name> and list. pos1 and pos2 store the executing player's current block position
 * under the player's UUID in RegionSelectionData. save then reads both stored corners, builds a
 * RegionData, carries over the settings of any region of the same name, passes it to
 * RegionManager.addOrReplace and clears the selection, so both corners must be set again before
 * the next save. delete and list only change or read RegionManager. Each handler returns 1 on
 * success and 0 when it reports an error.
 */
package com.teldevan.regions;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class RegionCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check sits on the root literal, so the source's m_6761_(2) test gates every
        // subcommand below it.
        dispatcher.register(Commands.m_82127_("region")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("edit")
                        .then(Commands.m_82127_("pos1")
                                .executes(ctx -> {
                                    // The corner is the block position of the player at the moment
                                    // the command runs, stored under the player's UUID, so each
                                    // player keeps a separate selection.
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    BlockPos pos = player.m_20183_();
                                    // Corners may be set in any order; RegionData's constructor
                                    // sorts them per axis, so swapping pos1 and pos2 yields the
                                    // same box.
                                    RegionSelectionData.setPos1(player.m_20148_(), pos);
                                    ctx.getSource().m_288197_(() ->
                                            Component.m_237113_("[TeldeVan] Pos1 set to "
                                                    + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), false);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("pos2")
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    BlockPos pos = player.m_20183_();
                                    // pos2 overwrites only the second corner, so re-running it
                                    // while pos1 stays set lets the player adjust one side before
                                    // saving.
                                    RegionSelectionData.setPos2(player.m_20148_(), pos);
                                    ctx.getSource().m_288197_(() ->
                                            Component.m_237113_("[TeldeVan] Pos2 set to "
                                                    + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), false);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("save")
                                .then(Commands.m_82129_("name", StringArgumentType.word())
                                        .executes(ctx -> {
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            UUID uuid = player.m_20148_();
                                            // Without a selection for this UUID nothing is built
                                            // or stored and the command returns 0.
                                            if (!RegionSelectionData.hasSelection(uuid)) {
                                                ctx.getSource().m_81352_(Component.m_237113_(
                                                        "[TeldeVan] Select pos1 and pos2 first."));
                                                return 0;
                                            }
                                            // StringArgumentType.word() accepts a single unquoted
                                            // word, so region names cannot contain spaces.
                                            String name = StringArgumentType.getString(ctx, "name");
                                            BlockPos p1 = RegionSelectionData.getPos1(uuid);
                                            BlockPos p2 = RegionSelectionData.getPos2(uuid);
                                            // A fresh RegionData starts with default flag values;
                                            // without the copy below, re-saving an existing name
                                            // would reset its flags.
                                            RegionData region = new RegionData(name, p1, p2);
                                            // Preserve existing flags if region exists
                                            RegionData existing = RegionManager.get(name);
                                            // Only the bounds come from the new selection. Every
                                            // flag, the game mode and the whitelist are copied
                                            // from the old entry, so re-saving "spawn" with new
                                            // corners keeps pvp off if it was off. setWhitelist
                                            // copies the list, so the two objects do not share it.
                                            if (existing != null) {
                                                region.setPvp(existing.isPvp());
                                                region.setBlockBreak(existing.isBlockBreak());
                                                region.setBlockPlace(existing.isBlockPlace());
                                                region.setInteract(existing.isInteract());
                                                region.setImmortal(existing.isImmortal());
                                                region.setFallDamage(existing.isFallDamage());
                                                region.setFire(existing.isFire());
                                                region.setConsume(existing.isConsume());
                                                region.setGameMode(existing.getGameMode());
                                                region.setWhitelist(existing.getWhitelist());
                                            }
                                            // The existing entry was read before this call;
                                            // reading it afterwards would return the new region
                                            // and lose the old settings.
                                            RegionManager.addOrReplace(region);
                                            // Clearing here means the next save needs a new pos1
                                            // and pos2.
                                            RegionSelectionData.clear(uuid);
                                            // The reply says "updated" or "created" depending on
                                            // whether a region with this name existed before the
                                            // save.
                                            ctx.getSource().m_288197_(() ->
                                                    Component.m_237113_("[TeldeVan] Region \"" + name + "\" "
                                                            + (existing != null ? "updated" : "created") + " successfully."), true);
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("delete")
                                .then(Commands.m_82129_("name", StringArgumentType.word())
                                        .executes(ctx -> {
                                            String name = StringArgumentType.getString(ctx, "name");
                                            // RegionManager.remove's boolean result decides the
                                            // outcome; an unknown name reports an error and
                                            // returns 0.
                                            if (RegionManager.remove(name)) {
                                                ctx.getSource().m_288197_(() ->
                                                        Component.m_237113_("[TeldeVan] Region \"" + name + "\" deleted."), true);
                                                return 1;
                                            } else {
                                                ctx.getSource().m_81352_(Component.m_237113_(
                                                        "[TeldeVan] Region \"" + name + "\" not found."));
                                                return 0;
                                            }
                                        }))))
                .then(Commands.m_82127_("list")
                        .executes(ctx -> {
                            // An empty region list is not a failure: it prints a notice and still
                            // returns 1.
                            if (RegionManager.getAll().isEmpty()) {
                                ctx.getSource().m_288197_(() ->
                                        Component.m_237113_("[TeldeVan] No regions defined."), false);
                                return 1;
                            }
                            StringBuilder sb = new StringBuilder("[TeldeVan] Regions:\n");
                            // Each line shows the name, then pos1 and pos2; after the
                            // constructor's sorting these are the minimum and maximum corners.
                            for (RegionData r : RegionManager.getAll()) {
                                sb.append("  - ").append(r.getName())
                                        .append(" [").append(r.getPos1().m_123341_()).append(",").append(r.getPos1().m_123342_()).append(",").append(r.getPos1().m_123343_())
                                        .append("] → [").append(r.getPos2().m_123341_()).append(",").append(r.getPos2().m_123342_()).append(",").append(r.getPos2().m_123343_())
                                        .append("]\n");
                            }
                            // The text is built once, so the message supplier only wraps the
                            // finished string.
                            String msg = sb.toString();
                            ctx.getSource().m_288197_(() -> Component.m_237113_(msg), false);
                            return 1;
                        }))
        );
    }
}
