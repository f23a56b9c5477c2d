// Stand-in for Minecraft 1.16.1's LootPool (class_55): each roll picks one entry by weight.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
    private final List<class_79> entries;
    private final class_59 rolls;

    private class_55(List<class_79> entries, class_59 rolls) {
        this.entries = entries;
        this.rolls = rolls;
    }

    public static class_56 method_347() {
        return new class_56();
    }

    void generate(Consumer<class_1799> out, class_47 context) {
        int total = 0;
        for (class_79 entry : this.entries) total += entry.getWeight();
        // The game first checks the pool's conditions, adds bonus rolls scaled by luck and applies
        // the pool's functions; this stub only draws the roll count.
        for (int roll = this.rolls.method_366(context.method_294()); roll > 0 && total > 0; roll--) {
            int pick = context.method_294().nextInt(total);
            for (class_79 entry : this.entries) {
                pick -= entry.getWeight();
                if (pick < 0) {
                    entry.generate(out, context);
                    break;
                }
            }
        }
    }

    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>();
        private class_59 rolls = new class_44(1);

        public class_56 method_352(class_59 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_351(class_79.class_80 entry) {
            this.entries.add(entry.build());
            return this;
        }

        class_55 build() {
            return new class_55(this.entries, this.rolls);
        }
    }
}
