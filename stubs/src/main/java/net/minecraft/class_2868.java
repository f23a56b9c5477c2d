// Stand-in for Minecraft 1.16.1's UpdateSelectedSlotC2SPacket (class_2868): the hotbar slot chosen.
package net.minecraft;

public class class_2868 implements class_2596<class_3244> {
    private final int selectedSlot;

    public class_2868(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }

    public int method_12442() {
        return this.selectedSlot;
    }
}
