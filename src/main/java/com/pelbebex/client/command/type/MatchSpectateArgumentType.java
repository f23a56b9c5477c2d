package com.pelbebex.client.command.type;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Arrays;
import java.util.Collection;

/**
 * The screen word of /matchspectate. Any word is read; MatchSpectateCommand reports the ones it
 * does not know.
 */
public class MatchSpectateArgumentType implements ArgumentType<String> {
    /**
     * Brigadier uses these examples to check a command tree for ambiguous parses.
     */
    private static final Collection<String> EXAMPLES = Arrays.asList("players", "timelines", "split_compare");

    @Override
    public String parse(StringReader reader) {
        // Reads up to the first character not allowed unquoted. The result can be an empty string.
        return reader.readUnquotedString();
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
