// Stand-in for Minecraft 1.16.1's LiteralText (class_2585).
package net.minecraft;

public class class_2585 extends class_2554 {
    public static final class_2561 field_24366 = new class_2585("");
    private final String string;

    public class_2585(String string) {
        this.string = string;
    }

    @Override
    public String method_10851() {
        return this.string;
    }

    @Override
    public class_5250 method_27662() {
        return new class_2585(this.string);
    }
}
