// Stand-in for Minecraft 1.16.1's SoundManager (class_1144): silent.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 sound) {
    }

    public void method_4881() {
    }
}
