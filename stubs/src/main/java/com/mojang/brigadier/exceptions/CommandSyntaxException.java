// Stand-in for Mojang brigadier's CommandSyntaxException: a command line that does not parse or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Brigadier's own constructors take an exception type and a Message, not a bare string.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
