// Stand-in for Minecraft 1.16.1's PlayerAdvancementTracker (class_2985): the player it belongs to and the criteria
// obtained; an advancement whose criteria are all obtained applies its rewards, as the game's does.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2985 {
    private class_3222 field_13391;

    private final Set<String> obtained = new HashSet<>();

    public class_2985(class_3222 owner) {
        this.field_13391 = owner;
    }

    /**
     * True when the criterion was not obtained yet; completing the advancement applies its rewards.
     */
    public boolean method_12878(class_161 advancement, String criterionName) {
        boolean done = this.isDone(advancement);
        // Unlike the game, an unknown criterion name is recorded here and gives true.
        if (!this.obtained.add(advancement.method_688() + "/" + criterionName)) return false;
        if (!done && this.isDone(advancement)) advancement.method_691().method_748(this.field_13391);
        return true;
    }

    /** Whether every criterion of the advancement is obtained (the game asks its progress: getProgress(a).isDone()). */
    public boolean isDone(class_161 advancement) {
        for (String criterion : advancement.method_682()) {
            if (!this.obtained.contains(advancement.method_688() + "/" + criterion)) return false;
        }
        return true;
    }
}
