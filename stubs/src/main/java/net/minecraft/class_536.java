// Stand-in for Minecraft 1.16.1's SpectatorMenuCloseCallback (class_536): a type only.
package net.minecraft;

public interface class_536 {
}
