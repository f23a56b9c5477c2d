// Stand-in for Minecraft 1.16.1's ServerNetworkIo (class_3242): no connection is ever opened.
package net.minecraft;

public class class_3242 {
    public void method_14356() {
    }
}
