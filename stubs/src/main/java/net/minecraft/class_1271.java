// Stand-in for Minecraft 1.16.1's TypedActionResult (class_1271): a result with its value.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }
}
