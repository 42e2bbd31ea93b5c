// Stand-in for Brigadier's CommandDispatcher (not the real library): a tree of literal and
// argument nodes; a command line is split on spaces and walked down the tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        String[] tokens = line.isEmpty() ? new String[0] : line.split(" +");
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        for (String token : tokens) {
            CommandNode<S> next = null;
            boolean denied = false;
            // The first usable match in insertion order wins, so an argument added earlier hides a
            // literal; Brigadier prefers the literal and never reports a permission denial,
            // skipping unusable children as unknown.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.matches(token)) continue;
                if (!child.canUse(source)) { denied = true; continue; }
                next = child;
                break;
            }
            if (next == null) {
                throw new CommandSyntaxException(denied
                        ? "You do not have permission to use this command: " + line
                        : "Unknown or incomplete command: " + line);
            }
            if (!next.isLiteral()) args.put(next.getName(), next.parse(token));
            node = next;
        }
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
