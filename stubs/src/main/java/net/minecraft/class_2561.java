// Stand-in for Minecraft 1.16.1's Text (class_2561).
package net.minecraft;

public interface class_2561 extends class_5348 {
    class_2583 method_10866();

    class_5250 method_27662();

    static class_2561 method_30163(String string) {
        return string != null ? new class_2585(string) : class_2585.field_24366;
    }
}
