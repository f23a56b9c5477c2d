// Stand-in for Minecraft 1.16.1's ClientChunkManager (class_631): plain; counts the chunks the client holds.
package net.minecraft;

public class class_631 {
    private int loadedChunks;

    public int method_20182() {
        return this.loadedChunks;
    }
}
