// Stand-in for Mojang brigadier's CommandDispatcher: holds the command tree and runs a command line
// through it (nodes the source may not use are skipped, as in brigadier).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = this.root;
        while (reader.canRead()) {
            if (node != this.root) {
                if (reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace at " + reader.getCursor());
                reader.skip();
            }
            CommandNode<S> next = null;
            // The first child in insertion order that the source may use and that parses wins;
            // brigadier tries every relevant child and keeps the best parse.
            for (CommandNode<S> child : node.getChildren()) {
                int cursor = reader.getCursor();
                if (child.canUse(source) && child.parse(reader, arguments)) {
                    next = child;
                    break;
                }
                reader.setCursor(cursor);
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
