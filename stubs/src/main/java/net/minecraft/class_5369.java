// Stand-in for Minecraft 1.16.1's ResourcePackOrganizer (class_5369): plain; on creation it scans the manager and
// splits its profiles into the enabled packs (top first) and the others; a pack moves between them, and apply
// hands the enabled ones to the manager and the applier. (G) recalled names: method_29639 getDisabledPacks,
// method_29642 apply, method_29656 enable, method_29657 disable.
package net.minecraft;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_5369<T extends class_3288> {
    private final class_3283<T> manager;
    private final Runnable updateCallback;
    private final Consumer<class_3283<T>> applier;
    private final List<T> enabledPacks;
    private final List<T> disabledPacks;

    /**
     * The icon binder is ignored here, while the game uses it to draw each pack's icon.
     */
    public class_5369(Runnable updateCallback, BiConsumer<T, class_1060> iconBinder, class_3283<T> manager, Consumer<class_3283<T>> applier) {
        this.updateCallback = updateCallback;
        this.manager = manager;
        this.applier = applier;
        manager.method_14445();
        this.enabledPacks = Lists.newArrayList(manager.method_14444());
        Collections.reverse(this.enabledPacks);
        this.disabledPacks = Lists.newArrayList(manager.method_14441());
        this.disabledPacks.removeAll(this.enabledPacks);
    }

    public Stream<class_5371> method_29643() {
        return this.enabledPacks.stream().map(profile -> new Pack(profile, true));
    }

    public Stream<class_5371> method_29639() {
        return this.disabledPacks.stream().map(profile -> new Pack(profile, false));
    }

    public void method_29642() {
        this.manager.method_14447(Lists.reverse(this.enabledPacks).stream().map(class_3288::method_14463).collect(Collectors.toList()));
        this.applier.accept(this.manager);
    }

    public interface class_5371 {
        class_2561 method_29650();

        void method_29656();

        void method_29657();
    }

    private final class Pack implements class_5371 {
        private final T profile;
        private final boolean enabled;

        Pack(T profile, boolean enabled) {
            this.profile = profile;
            this.enabled = enabled;
        }

        @Override
        public class_2561 method_29650() {
            return this.profile.method_14457();
        }

        @Override
        public void method_29656() {
            if (this.enabled) return;
            class_5369.this.disabledPacks.remove(this.profile);
            // This always puts the pack at the top, while the game places it by the pack's own
            // position rule.
            class_5369.this.enabledPacks.add(0, this.profile);
            class_5369.this.updateCallback.run();
        }

        @Override
        public void method_29657() {
            // The built-in pack stays enabled, as the game's required Default pack does.
            if (!this.enabled || this.profile.method_29483() == class_5352.field_25348) return;
            class_5369.this.enabledPacks.remove(this.profile);
            class_5369.this.disabledPacks.add(this.profile);
            class_5369.this.updateCallback.run();
        }
    }
}
