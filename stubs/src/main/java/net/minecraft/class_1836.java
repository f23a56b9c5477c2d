// Stand-in for Minecraft 1.16.1's TooltipContext (class_1836) and its Default enum: types and the advanced flag.
package net.minecraft;

public interface class_1836 {
    boolean method_8035();

    enum class_1837 implements class_1836 {
        /**
         * No constants here; the game has NORMAL and ADVANCED.
         */
        ;

        private final boolean advanced;

        class_1837(boolean advanced) {
            this.advanced = advanced;
        }

        @Override
        public boolean method_8035() {
            return this.advanced;
        }
    }
}
