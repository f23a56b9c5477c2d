// Stand-in for Minecraft 1.16.1's GlStateManager (class_4493): no GL; a capability is a flag.
package net.minecraft;

public class class_4493 {
    public static class class_1018 {
        private final int cap;
        private boolean state;

        public class_1018(int cap) {
            this.cap = cap;
        }

        public void method_4469() {
            this.state = false;
        }

        public void method_4471() {
            this.state = true;
        }
    }
}
