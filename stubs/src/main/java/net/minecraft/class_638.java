// Stand-in for Minecraft 1.16.1's ClientWorld (class_638): plain. There is no connection, so disconnect does nothing.
// Its entities tick with the client (those riding are ticked by their vehicle in the game; none here), each keeping
// its previous position first. (G) recalled names: method_18116 tickEntities, method_18646 tickEntity.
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

    public void method_18116() {
        for (class_1297 entity : new ArrayList<>(this.entities)) {
            if (!entity.method_5765() && !entity.field_5988) this.method_18646(entity);
        }
    }

    public void method_18646(class_1297 entity) {
        entity.method_22862(entity.method_23317(), entity.method_23318(), entity.method_23321());
        entity.field_6012++;
        entity.method_5773();
    }

    public Iterable<class_1297> method_18112() {
        return this.entities;
    }

    public class_631 method_2935() {
        return this.chunkManager;
    }
}
