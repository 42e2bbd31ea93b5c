// Stand-in for Brigadier's command nodes (not the real library): one class for literal and
// argument nodes.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final boolean literal;
    private final ArgumentType<?> type;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    public CommandNode(String name, boolean literal, ArgumentType<?> type) {
        this.name = name;
        this.literal = literal;
        this.type = type;
    }

    public void setup(Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggestions) {
        this.requirement = requirement;
        this.command = command;
        this.suggestions = suggestions;
    }

    public void addChild(CommandNode<S> child) {
        // A second literal of the same name replaces the first along with its children; Brigadier
        // merges the two, and merges same-named argument nodes too, which sit side by side here.
        children.removeIf(c -> c.literal && child.literal && c.name.equals(child.name));
        children.add(child);
    }

    public String getName() { return name; }
    public boolean isLiteral() { return literal; }
    public List<CommandNode<S>> getChildren() { return children; }
    public Command<S> getCommand() { return command; }
    public SuggestionProvider<S> getSuggestions() { return suggestions; }
    public boolean canUse(S source) { return requirement.test(source); }

    public boolean matches(String token) {
        return literal ? name.equals(token) : true;
    }

    public Object parse(String token) throws CommandSyntaxException {
        return type.parse(token);
    }
}
