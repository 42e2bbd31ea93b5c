/*
 * This registers an operator-level /gm command that takes a mode word and an optional target
 * player name. Both paths pick a player and hand it to applyGamemode. That method parses the word
 * with parseMode, applies the resulting GameType and sends feedback. An unknown word or unknown
 * player produces an error message and result 0, and success returns 1.
 */
package com.teldevan.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class GamemodeCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("gm")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("mode", StringArgumentType.word())
                    .suggests((ctx, b) -> {
                        b.suggest("c"); b.suggest("s"); b.suggest("a"); b.suggest("3");
                        b.suggest("creative"); b.suggest("survival");
                        b.suggest("adventure"); b.suggest("spectator");
                        return b.buildFuture();
                    })
                    .executes(ctx -> {
                        String mode = StringArgumentType.getString(ctx, "mode");
                        // Without a target, the command source's own player is the one changed.
                        ServerPlayer player = ctx.getSource().m_81375_();
                        return applyGamemode(ctx.getSource(), player, mode);
                    })
                    .then(Commands.m_82129_("target", StringArgumentType.word())
                        .suggests((ctx, b) -> {
                            // The server reference is checked for null before the online players'
                            // names are added as suggestions.
                            if (ctx.getSource().m_81377_() != null)
                                ctx.getSource().m_81377_()
                                    .m_6846_().m_11314_()
                                    .forEach(p -> b.suggest(p.m_36316_().getName()));
                            return b.buildFuture();
                        })
                        .executes(ctx -> {
                            String mode = StringArgumentType.getString(ctx, "mode");
                            String targetName = StringArgumentType.getString(ctx, "target");
                            CommandSourceStack src = ctx.getSource();
                            // When the lookup by targetName returns null, the command reports the
                            // name and returns 0 without changing any mode.
                            ServerPlayer target = src.m_81377_().m_6846_().m_11255_(targetName);
                            if (target == null) {
                                src.m_81352_(Component.m_237113_(
                                        "\u00a7cJugador \u00a7f" + targetName + " \u00a7cno encontrado."));
                                return 0;
                            }
                            return applyGamemode(src, target, mode);
                        })
                    )
                )
        );
    }

    private static int applyGamemode(CommandSourceStack src, ServerPlayer target, String mode) {
        GameType type = parseMode(mode);
        if (type == null) {
            src.m_81352_(Component.m_237113_(
                "\u00a7cModo inv\u00e1lido: \u00a7f" + mode +
                "\n\u00a77Usa: \u00a7fc \u00a77(creativo), \u00a7fs \u00a77(supervivencia), " +
                "\u00a7fa \u00a77(aventura), \u00a7f3 \u00a77(espectador)"));
            return 0;
        }
        target.m_143403_(type);
        // The switch needs no default because it covers all four GameType constants. Adding a new
        // constant would make it fail to compile.
        String modeName = switch (type) {
            case CREATIVE   -> "\u00a7bCreativo";
            case SURVIVAL   -> "\u00a7aSupervivencia";
            case ADVENTURE  -> "\u00a76Aventura";
            case SPECTATOR  -> "\u00a77Espectador";
        };
        // This compares the identifiers from m_20148_ on the source's player and the target. When
        // they are equal, a short message goes back with false as the second argument. Otherwise
        // the message names the target and passes true, and the target also receives its own
        // notice.
        if (src.m_230897_() && target.m_20148_().equals(src.m_230896_().m_20148_())) {
            src.m_288197_(() -> Component.m_237113_(
                    "\u00a7aModo cambiado a " + modeName + "\u00a7a."), false);
        } else {
            src.m_288197_(() -> Component.m_237113_(
                    "\u00a7aModo de \u00a7f" + target.m_36316_().getName() + " \u00a7acambiado a " + modeName + "\u00a7a."), true);
            target.m_213846_(Component.m_237113_(
                    "\u00a7aTu modo fue cambiado a " + modeName + "\u00a7a."));
        }
        return 1;
    }

    private static GameType parseMode(String mode) {
        // Matching is case-insensitive, so "C" and "Creative" both work. For example, "2" gives
        // ADVENTURE, "3" gives SPECTATOR, and anything else gives null, which applyGamemode turns
        // into the usage error.
        return switch (mode.toLowerCase()) {
            case "c", "creative",   "creativo",     "1" -> GameType.CREATIVE;
            case "s", "survival",   "supervivencia","0" -> GameType.SURVIVAL;
            case "a", "adventure",  "aventura",     "2" -> GameType.ADVENTURE;
            case "3", "spectator",  "espectador"        -> GameType.SPECTATOR;
            default -> null;
        };
    }
}
