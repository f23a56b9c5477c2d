// Stand-in for Minecraft 1.16.1's MutableWorldProperties (class_5269): a type only.
package net.minecraft;

public interface class_5269 {
}
