// Stand-in for Minecraft 1.16.1's ItemRenderer (class_918): draws nothing.
package net.minecraft;

public class class_918 {
    public void method_27953(class_1799 stack, int x, int y) {
    }

    public void method_4010(class_1799 stack, int x, int y) {
    }
}
