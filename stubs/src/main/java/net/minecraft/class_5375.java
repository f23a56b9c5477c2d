// Stand-in for Minecraft 1.16.1's AbstractPackScreen (class_5375): plain; its organizer's packs as buttons in two
// columns, the available ones and the selected ones, where the game has two lists. Clicking a pack moves it to the
// other column (the arrow on the game's entries); Done closes, which saves the selection unless that was turned
// off, and goes back to the parent.
package net.minecraft;

import java.io.File;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class class_5375 extends class_437 {
    private final class_5369<?> field_25468;
    private final class_437 field_25469;
    private boolean field_25471 = true;
    private int firstSelected;

    public class_5375(class_437 parent, class_2588 title, Function<Runnable, class_5369<?>> organizerFactory, File file) {
        super(title);
        this.field_25469 = parent;
        this.field_25468 = organizerFactory.apply(() -> this.method_25423(this.field_22787, this.field_22789, this.field_22790));
    }

    @Override
    protected void method_25426() {
        this.addPacks(this.field_25468.method_29639().collect(Collectors.toList()), this.field_22789 / 2 - 204, false);
        this.firstSelected = this.field_22791.size();
        this.addPacks(this.field_25468.method_29643().collect(Collectors.toList()), this.field_22789 / 2 + 4, true);
        // The game also adds a button that opens the pack folder. This stub ignores its file
        // argument.
        this.method_25411(new class_4185(this.field_22789 / 2 + 4, this.field_22790 - 48, 150, 20, new class_2588("gui.done"), button -> this.method_25419()));
    }

    private void addPacks(List<class_5369.class_5371> packs, int x, boolean enabled) {
        for (int i = 0; i < packs.size(); i++) {
            class_5369.class_5371 pack = packs.get(i);
            this.method_25411(new class_4185(x, 47 + i * 22, 200, 20, pack.method_29650(), button -> {
                if (enabled) pack.method_29657();
                else pack.method_29656();
            }));
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < this.field_22791.size(); i++) {
            if (i == 0) method_27534(matrices, this.field_22793, new class_2588("pack.available.title"), this.field_22789 / 2 - 104, 34, 16777215);
            if (i == this.firstSelected) method_27534(matrices, this.field_22793, new class_2588("pack.selected.title"), this.field_22789 / 2 + 104, 34, 16777215);
            this.field_22791.get(i).method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    public void method_25419() {
        if (this.field_25471) {
            this.field_25471 = false;
            this.field_25468.method_29642();
        }
        this.field_22787.method_1507(this.field_25469);
    }
}
