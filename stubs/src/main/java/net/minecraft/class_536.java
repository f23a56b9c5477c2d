// Stand-in for Minecraft 1.16.1's SpectatorMenuCloseCallback (class_536): a type only (the spectator HUD is one; the
// stand-in's menu has no close command).
package net.minecraft;

public interface class_536 {
}
