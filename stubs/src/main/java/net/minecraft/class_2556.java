// Stand-in for Minecraft 1.16.1's MessageType (class_2556): the chat message kinds.
package net.minecraft;

public enum class_2556 {
    field_11737, // CHAT
    field_11735, // SYSTEM
    field_11733 // GAME_INFO
}
