// Stand-in for Minecraft 1.16.1's MinecraftClientGame (class_3799): no telemetry session here.
package net.minecraft;

public class class_3799 {
    public void method_16688() {
    }
}
