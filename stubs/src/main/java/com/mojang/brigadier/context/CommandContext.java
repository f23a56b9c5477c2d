// Stand-in for Mojang brigadier's CommandContext: the source and the parsed arguments of a run.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return this.source;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = this.arguments.get(name);
        // Here int.class always fails, while brigadier accepts it.
        if (!clazz.isInstance(value)) throw new IllegalArgumentException("No such argument '" + name + "' of type " + clazz.getSimpleName());
        return clazz.cast(value);
    }
}
