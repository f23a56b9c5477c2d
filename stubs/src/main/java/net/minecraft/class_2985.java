// Stand-in for Minecraft 1.16.1's PlayerAdvancementTracker (class_2985): the player it belongs to and the criteria obtained.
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
     * True when the criterion was not obtained yet; the stand-in has no rewards to give.
     */
    public boolean method_12878(class_161 advancement, String criterionName) {
        return this.obtained.add(advancement.method_688() + "/" + criterionName);
    }
}
