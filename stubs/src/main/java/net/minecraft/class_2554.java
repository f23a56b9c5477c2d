// Stand-in for Minecraft 1.16.1's BaseText (class_2554): own content, siblings and a style.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Text objects compare by identity here, while the game's BaseText compares siblings and style.
 */
public abstract class class_2554 implements class_5250 {
    protected final List<class_2561> field_11729 = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public abstract String method_10851();

    @Override
    public class_5250 method_10852(class_2561 text) {
        this.field_11729.add(text);
        return this;
    }

    @Override
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return this.style;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(this.method_10851());
        for (class_2561 sibling : this.field_11729) builder.append(sibling.getString());
        return builder.toString();
    }
}
