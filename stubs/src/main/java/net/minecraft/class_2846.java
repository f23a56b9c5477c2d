// Stand-in for Minecraft 1.16.1's PlayerActionC2SPacket (class_2846) and its Action enum: types only.
package net.minecraft;

public class class_2846 {
    public enum class_2847 {
    }
}
