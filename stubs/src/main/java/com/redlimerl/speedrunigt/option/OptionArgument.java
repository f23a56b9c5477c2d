// Stand-in for SpeedRunIGT's OptionArgument: an option key, its default and its text codec.
package com.redlimerl.speedrunigt.option;

import net.minecraft.class_2960;

public abstract class OptionArgument<T> {
    private final class_2960 key;
    private final T defaultValue;

    public OptionArgument(class_2960 key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public class_2960 getKey() {
        return this.key;
    }

    public T getDefaultValue() {
        return this.defaultValue;
    }

    public abstract T valueFromString(String string);

    public abstract String valueToString(T value);
}
