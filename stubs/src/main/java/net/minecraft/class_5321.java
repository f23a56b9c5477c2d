// Stand-in for Minecraft 1.16.1's RegistryKey (class_5321): a type only so far.
package net.minecraft;

public final class class_5321<T> {
    private class_5321() {
    }
}
