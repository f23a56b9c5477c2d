// Stand-in for Minecraft 1.16.1's AbstractPackScreen (class_5375): plain; its organizer, parent and the save flag.
// Closing goes back to the parent.
package net.minecraft;

import java.io.File;
import java.util.function.Function;

public class class_5375 extends class_437 {
    private final class_5369<?> field_25468;
    private final class_437 field_25469;
    private boolean field_25471 = true;

    public class_5375(class_437 parent, class_2588 title, Function<Runnable, class_5369<?>> organizerFactory, File file) {
        super(title);
        this.field_25469 = parent;
        this.field_25468 = organizerFactory.apply(() -> {});
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.field_25469);
    }
}
