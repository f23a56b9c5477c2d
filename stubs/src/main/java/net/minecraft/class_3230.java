// Stand-in for Minecraft 1.16.1's ChunkTicketType (class_3230): only START, the ticket that keeps a world's start
// area generated. field_14030 (START) is a recalled name (G).
package net.minecraft;

public class class_3230<T> {
    public static final class_3230<class_3902> field_14030 = new class_3230<>();

    private class_3230() {
    }
}
