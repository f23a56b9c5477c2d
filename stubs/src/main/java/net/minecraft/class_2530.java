// Stand-in for Minecraft 1.16.1's TntBlock (class_2530): no TNT entity is primed here.
package net.minecraft;

public class class_2530 extends class_2248 {
    private static void method_10737(class_1937 world, class_2338 pos, class_1309 igniter) {
    }
}
