// Stand-in for Minecraft 1.16.1's EnderDragonEntity (class_1510): plain; no AI or fight phases, so it does not
// move by itself.
package net.minecraft;

public class class_1510 extends class_1308 {
    @Override
    public void method_6007() {
    }

    /**
     * A hit on any part is a hit on the dragon.
     */
    public boolean method_6816(class_1508 part, class_1282 source, float amount) {
        // The game cuts a hit of 8 off the head to 3 (8 / 4 + 1).
        return this.method_5643(source, amount);
    }

    public void method_6828(class_1511 crystal, class_2338 pos, class_1282 source) {
    }
}
