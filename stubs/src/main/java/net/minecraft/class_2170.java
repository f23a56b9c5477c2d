// Stand-in for Minecraft 1.16.1's CommandManager (class_2170): no connection, so the command tree goes nowhere.
package net.minecraft;

public class class_2170 {
    public void method_9241(class_3222 player) {
    }
}
