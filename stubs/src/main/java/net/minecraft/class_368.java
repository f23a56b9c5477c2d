// Stand-in for Minecraft 1.16.1's Toast (class_368).
package net.minecraft;

public interface class_368 {
    class_2960 field_2207 = new class_2960("textures/gui/toasts.png");

    class_369 method_1986(class_4587 matrices, class_374 manager, long startTime);

    enum class_369 {
        field_2210,
        field_2209
    }
}
