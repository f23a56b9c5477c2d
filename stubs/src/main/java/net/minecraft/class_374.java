// Stand-in for Minecraft 1.16.1's ToastManager (class_374): keeps every added toast; draw shows up to
// five at a time, each until it asks to hide.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class class_374 extends class_332 {
    private final class_310 client;
    public final List<class_368> added = new ArrayList<>();
    private final Deque<class_368> queue = new ArrayDeque<>();
    private final List<class_368> visible = new ArrayList<>();
    private final List<Long> shownSince = new ArrayList<>();

    public class_374(class_310 client) {
        this.client = client;
    }

    public void method_1996(class_4587 matrices) {
        long now = class_156.method_658();
        while (this.visible.size() < 5 && !this.queue.isEmpty()) {
            this.visible.add(this.queue.removeFirst());
            this.shownSince.add(now);
        }
        for (int i = 0; i < this.visible.size(); i++) {
            // Unlike the game's manager, toasts here are neither stacked down the screen's right
            // edge nor slid in and out.
            if (this.visible.get(i).method_1986(matrices, this, now - this.shownSince.get(i)) == class_368.class_369.field_2209) {
                this.visible.remove(i);
                this.shownSince.remove(i--);
            }
        }
    }

    public void method_1999(class_368 toast) {
        this.added.add(toast);
        this.queue.add(toast);
    }

    public class_310 method_1995() {
        return this.client;
    }
}
