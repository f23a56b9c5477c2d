// Stand-in for Minecraft 1.16.1's DebugRenderer (class_863): plain; the chunk border toggle, nothing drawn.
package net.minecraft;

public class class_863 {
    private boolean showChunkBorder;

    public boolean method_3713() {
        this.showChunkBorder = !this.showChunkBorder;
        return this.showChunkBorder;
    }
}
