// Stand-in for Minecraft 1.16.1's ServerStatHandler (class_3442): no game runs, so no statistic is ever counted.
package net.minecraft;

public class class_3442 {
    public <T> int method_15024(class_3448<T> type, T stat) {
        return 0;
    }
}
