// Stand-in for Minecraft 1.16.1's EntryListWidget (class_350): holds its entries, scrolls, selects and
// sends clicks to the entry in the clicked row, with the game's row geometry.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068 {
    protected final class_310 field_22740;
    protected final int field_22741;
    private final List<E> children = new Entries();
    protected int field_22742;
    protected int field_22743;
    protected int field_19085;
    protected int field_19086;
    protected int field_19087;
    protected int field_19088;
    protected boolean field_22744 = true;
    private double scrollAmount;
    private E selected;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.field_22743 = height;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
        this.field_19088 = 0;
        this.field_19087 = width;
    }

    public int method_25322() {
        return 220;
    }

    public E method_25334() {
        return this.selected;
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    @SuppressWarnings("unchecked")
    public E method_25336() {
        return (E) super.method_25399();
    }

    @Override
    public final List<E> method_25396() {
        return this.children;
    }

    protected final void method_25339() {
        this.children.clear();
    }

    protected void method_25314(Collection<E> entries) {
        this.children.clear();
        this.children.addAll(entries);
    }

    protected E method_25326(int index) {
        return this.children.get(index);
    }

    protected int method_25321(E entry) {
        this.children.add(entry);
        return this.children.size() - 1;
    }

    protected int method_25340() {
        return this.children.size();
    }

    protected final E method_25308(double x, double y) {
        int halfRow = this.method_25322() / 2;
        int center = this.field_19088 + this.field_22742 / 2;
        // The game's version also subtracts a header height from this offset and adds it in the
        // row tops; this stub has no header, so rows always start four pixels below the top.
        int offset = (int) Math.floor(y - (double) this.field_19085) + (int) this.method_25341() - 4;
        int row = offset / this.field_22741;
        return x < (double) this.method_25329() && x >= center - halfRow && x <= center + halfRow && row >= 0 && offset >= 0 && row < this.method_25340() ? this.children.get(row) : null;
    }

    public void method_25333(int left) {
        this.field_19088 = left;
        this.field_19087 = left + this.field_22742;
    }

    protected int method_25317() {
        return this.method_25340() * this.field_22741;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Unlike the game's list, render draws only the entries here, with no background, no top
        // and bottom shading and no scrollbar.
        this.method_25311(matrices, this.method_25342(), this.field_19085 + 4 - (int) this.method_25341(), mouseX, mouseY, delta);
    }

    protected void method_25328(E entry) {
        int top = this.method_25337(this.children.indexOf(entry));
        int above = top - this.field_19085 - 4 - this.field_22741;
        if (above < 0) this.method_25307(this.method_25341() + above);
        int below = this.field_19086 - top - this.field_22741 - this.field_22741;
        if (below < 0) this.method_25307(this.method_25341() - below);
    }

    public double method_25341() {
        return this.scrollAmount;
    }

    public void method_25307(double amount) {
        this.scrollAmount = Math.max(0.0, Math.min(amount, (double) this.getMaxScroll()));
    }

    private int getMaxScroll() {
        return Math.max(0, this.method_25317() - (this.field_19086 - this.field_19085 - 4));
    }

    protected int method_25329() {
        return this.field_22742 / 2 + 124;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike the game's list, a click here never grabs the scrollbar, and a left click that
        // hits no entry goes to no header handler; it only returns true.
        if (!this.method_25405(mouseX, mouseY)) return false;
        E entry = this.method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            this.method_25395(entry);
            this.method_25398(true);
            return true;
        }
        return entry == null && button == 0;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.method_25399() != null) this.method_25399().method_25406(mouseX, mouseY, button);
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        this.method_25307(this.method_25341() - amount * (double) this.field_22741 / 2.0);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 264 || keyCode == 265) {
            this.moveSelection(keyCode == 265 ? -1 : 1);
            return true;
        }
        return false;
    }

    protected void moveSelection(int offset) {
        if (!this.children.isEmpty()) {
            int index = this.children.indexOf(this.method_25334());
            E entry = this.children.get(Math.max(0, Math.min(index + offset, this.method_25340() - 1)));
            this.method_25313(entry);
            this.method_25328(entry);
        }
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= (double) this.field_19085 && mouseY <= (double) this.field_19086 && mouseX >= (double) this.field_19088 && mouseX <= (double) this.field_19087;
    }

    protected void method_25311(class_4587 matrices, int x, int y, int mouseX, int mouseY, float delta) {
        for (int index = 0; index < this.method_25340(); ++index) {
            int top = this.method_25337(index);
            // Unlike the game's list, no outline is drawn around the selected entry here.
            if (top + this.field_22741 >= this.field_19085 && top <= this.field_19086) {
                E entry = this.method_25326(index);
                boolean hovered = this.method_25405(mouseX, mouseY) && Objects.equals(this.method_25308(mouseX, mouseY), entry);
                entry.method_25343(matrices, index, top, this.method_25342(), this.method_25322(), this.field_22741 - 4, mouseX, mouseY, hovered, delta);
            }
        }
    }

    protected int method_25342() {
        return this.field_19088 + this.field_22742 / 2 - this.method_25322() / 2 + 2;
    }

    protected int method_25337(int index) {
        return this.field_19085 + 4 - (int) this.method_25341() + index * this.field_22741;
    }

    protected boolean method_25316() {
        return false;
    }

    protected boolean method_25330(E entry) {
        boolean removed = this.children.remove(entry);
        if (removed && entry == this.method_25334()) this.method_25313(null);
        return removed;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        @Deprecated
        class_350<E> field_22752;

        public abstract void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return Objects.equals(this.field_22752.method_25308(mouseX, mouseY), this);
        }
    }

    class Entries extends AbstractList<E> {
        private final List<E> entries = new ArrayList<>();

        @Override
        public E get(int index) {
            return this.entries.get(index);
        }

        @Override
        public int size() {
            return this.entries.size();
        }

        @Override
        public E set(int index, E entry) {
            entry.field_22752 = class_350.this;
            return this.entries.set(index, entry);
        }

        @Override
        public void add(int index, E entry) {
            entry.field_22752 = class_350.this;
            this.entries.add(index, entry);
        }

        @Override
        public E remove(int index) {
            return this.entries.remove(index);
        }
    }
}
