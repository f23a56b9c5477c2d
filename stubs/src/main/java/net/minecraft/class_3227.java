// Stand-in for Minecraft 1.16.1's ServerLightingProvider (class_3227): no light is computed, so a chunk's
// light status needs no update. method_20386 is protected in the game and widened by the access widener.
package net.minecraft;

public class class_3227 extends class_3568 {
    public void method_20386(class_1923 pos) {
    }
}
