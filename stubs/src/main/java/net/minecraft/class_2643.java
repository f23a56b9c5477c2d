// Stand-in for Minecraft 1.16.1's EndGatewayBlockEntity (class_2643): plain; the stand-in worlds hold no end
// island to search, so the exit is the gateway's own position.
package net.minecraft;

public class class_2643 {
    private static class_2338 method_11410(class_1922 world, class_2338 pos, int searchRadius, boolean force) {
        return pos;
    }
}
