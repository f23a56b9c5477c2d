// Stand-in for Minecraft 1.16.1's ResourcePackOrganizer (class_5369): plain; the enabled packs are the manager's
// profiles.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class class_5369<T extends class_3288> {
    private final class_3283<T> manager;

    public class_5369(Runnable updateCallback, BiConsumer<T, class_1060> iconBinder, class_3283<T> manager, Consumer<class_3283<T>> applier) {
        this.manager = manager;
    }

    public Stream<class_5371> method_29643() {
        return this.manager.method_14441().stream().map(profile -> profile::method_14457);
    }

    public interface class_5371 {
        class_2561 method_29650();
    }
}
