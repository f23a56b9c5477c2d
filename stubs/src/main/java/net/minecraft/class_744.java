// Stand-in for Minecraft 1.16.1's Input (class_744): the movement keys held this tick; tick reads nothing here.
package net.minecraft;

public class class_744 {
    public boolean field_3904;
    public boolean field_3903;

    public void method_225(boolean slowDown) {
    }
}
