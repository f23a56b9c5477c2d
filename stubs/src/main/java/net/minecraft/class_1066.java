// Stand-in for Minecraft 1.16.1's ClientBuiltinResourcePackProvider (class_1066): no server resource pack is ever loaded.
package net.minecraft;

public class class_1066 {
    public void method_4642() {
    }
}
