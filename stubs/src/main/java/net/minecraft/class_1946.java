// Stand-in for Minecraft 1.16.1's PortalForcer (class_1946): plain; the world it builds portals in.
package net.minecraft;

public class class_1946 {
    private final class_3218 world;

    public class_1946(class_3218 world) {
        this.world = world;
    }

    /**
     * No portal is built in the stand-in.
     */
    public boolean method_8654(class_1297 entity) {
        return false;
    }
}
