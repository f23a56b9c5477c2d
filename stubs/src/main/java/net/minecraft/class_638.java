// Stand-in for Minecraft 1.16.1's ClientWorld (class_638): plain. There is no connection, so disconnect does nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();
    private final class_631 chunkManager = new class_631();

    public void method_8525() {
    }

    public void method_2942(int id, class_1297 entity) {
        this.method_2945(id);
        entity.field_6002 = this;
        this.entities.add(entity);
    }

    public void method_2945(int id) {
        this.entities.removeIf(entity -> entity.method_5628() == id);
    }

    public Iterable<class_1297> method_18112() {
        return this.entities;
    }

    public class_631 method_2935() {
        return this.chunkManager;
    }
}
