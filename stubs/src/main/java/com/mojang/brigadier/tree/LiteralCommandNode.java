// Stand-in for Mojang brigadier's LiteralCommandNode: matches one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return this.literal;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        // Literals with characters outside isAllowedInUnquotedString never match here; brigadier
        // compares the literal text directly.
        return reader.readUnquotedString().equals(this.literal);
    }
}
