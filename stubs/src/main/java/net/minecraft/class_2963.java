// Stand-in for Minecraft 1.16.1's SingleStateFeatureConfig (class_2963): the block state a feature places.
package net.minecraft;

public class class_2963 {
    public final class_2680 field_13356;

    public class_2963(class_2680 state) {
        this.field_13356 = state;
    }
}
