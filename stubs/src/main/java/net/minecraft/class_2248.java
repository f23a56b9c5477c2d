// Stand-in for Minecraft 1.16.1's Block (class_2248): a block with its default state.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 {
    /**
     * Every block state by raw id, in the order the blocks were made; a stand-in block has one state.
     */
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private final class_2680 defaultState = new class_2680(this);

    {
        STATE_IDS.add(this.defaultState);
    }

    /**
     * A state not in the list gives -1 here; the game gives 0.
     */
    public static int method_9507(class_2680 state) {
        return STATE_IDS.indexOf(state);
    }

    /**
     * An unknown id gives air, as in the game.
     */
    public static class_2680 method_9531(int id) {
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : class_2246.field_10124.method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
    }

    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
    }

    public class_2680 method_9564() {
        return this.defaultState;
    }
}
