// Stand-in for Minecraft 1.16.1's TextFieldWidget (class_342): edits its text like the game's (cursor,
// selection, max length, predicate, changed-listener, clipboard keys); draws the text it shows.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Text editing follows the game; layout does not, because the game keeps a first-visible-character
 * index that scrolls so the cursor stays in the box, while this stub keeps no scroll offset, so
 * mouse placement and drawing both treat the text as starting at the left edge.
 */
public class class_342 extends class_339 implements class_4068, class_364 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int focusedTicks;
    private boolean drawsBackground = true;
    private boolean focusUnlocked = true;
    private boolean editable = true;
    private boolean selecting;
    private int selectionStart;
    private int selectionEnd;
    private String suggestion;
    private Consumer<String> changedListener;
    private Predicate<String> textPredicate = Objects::nonNull;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        this(textRenderer, x, y, width, height, null, text);
    }

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_342 copyFrom, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
        if (copyFrom != null) this.method_1852(copyFrom.method_1882());
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1865() {
        ++this.focusedTicks;
    }

    public void method_1852(String text) {
        if (this.textPredicate.test(text)) {
            this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
            this.selectionStart = this.text.length();
            this.selectionEnd = this.selectionStart;
            this.onChanged(text);
        }
    }

    public String method_1882() {
        return this.text;
    }

    private String getSelectedText() {
        return this.text.substring(Math.min(this.selectionStart, this.selectionEnd), Math.max(this.selectionStart, this.selectionEnd));
    }

    public void method_1890(Predicate<String> textPredicate) {
        this.textPredicate = textPredicate;
    }

    private void write(String input) {
        int start = Math.min(this.selectionStart, this.selectionEnd);
        int end = Math.max(this.selectionStart, this.selectionEnd);
        int room = this.maxLength - this.text.length() + (end - start);
        StringBuilder filtered = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (isValidChar(c)) filtered.append(c);
        }
        String insert = filtered.length() > room ? filtered.substring(0, Math.max(room, 0)) : filtered.toString();
        String newText = new StringBuilder(this.text).replace(start, end, insert).toString();
        if (this.textPredicate.test(newText)) {
            this.text = newText;
            this.selectionStart = start + insert.length();
            this.selectionEnd = this.selectionStart;
            this.onChanged(this.text);
        }
    }

    private void onChanged(String newText) {
        if (this.changedListener != null) this.changedListener.accept(newText);
    }

    private void erase(int offset) {
        if (class_437.method_25441()) {
            this.eraseTo(this.getWordSkipPosition(offset));
        } else {
            this.eraseTo(this.selectionStart + offset);
        }
    }

    private void eraseTo(int position) {
        if (this.text.isEmpty()) return;
        if (this.selectionEnd != this.selectionStart) {
            this.write("");
            return;
        }
        int start = Math.max(0, Math.min(position, this.selectionStart));
        int end = Math.min(this.text.length(), Math.max(position, this.selectionStart));
        if (start == end) return;
        String newText = new StringBuilder(this.text).delete(start, end).toString();
        if (this.textPredicate.test(newText)) {
            this.text = newText;
            this.setCursor(start);
            this.onChanged(this.text);
        }
    }

    private int getWordSkipPosition(int wordOffset) {
        int position = this.selectionStart;
        boolean backwards = wordOffset < 0;
        for (int i = 0; i < Math.abs(wordOffset); ++i) {
            if (backwards) {
                while (position > 0 && this.text.charAt(position - 1) == ' ') --position;
                while (position > 0 && this.text.charAt(position - 1) != ' ') --position;
            } else {
                position = this.text.indexOf(' ', position);
                if (position == -1) {
                    position = this.text.length();
                } else {
                    while (position < this.text.length() && this.text.charAt(position) == ' ') ++position;
                }
            }
        }
        return position;
    }

    private void moveCursor(int offset) {
        this.setCursor(this.selectionStart + offset);
    }

    private void setCursor(int cursor) {
        this.selectionStart = Math.max(0, Math.min(this.text.length(), cursor));
        if (!this.selecting) this.selectionEnd = this.selectionStart;
        this.onChanged(this.text);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!this.isActive()) return false;
        this.selecting = class_437.method_25442();
        boolean control = class_437.method_25441() && !class_437.method_25442();
        if (control && keyCode == 65) {
            this.setCursor(this.text.length());
            this.selectionEnd = 0;
            return true;
        } else if (control && keyCode == 67) {
            class_310.method_1551().field_1774.method_1455(this.getSelectedText());
            return true;
        } else if (control && keyCode == 86) {
            if (this.editable) this.write(class_310.method_1551().field_1774.method_1460());
            return true;
        } else if (control && keyCode == 88) {
            class_310.method_1551().field_1774.method_1455(this.getSelectedText());
            if (this.editable) this.write("");
            return true;
        }
        switch (keyCode) {
            case 259:
                if (this.editable) {
                    this.selecting = false;
                    this.erase(-1);
                    this.selecting = class_437.method_25442();
                }
                return true;
            case 261:
                if (this.editable) {
                    this.selecting = false;
                    this.erase(1);
                    this.selecting = class_437.method_25442();
                }
                return true;
            case 262:
                if (class_437.method_25441()) this.setCursor(this.getWordSkipPosition(1));
                else this.moveCursor(1);
                return true;
            case 263:
                if (class_437.method_25441()) this.setCursor(this.getWordSkipPosition(-1));
                else this.moveCursor(-1);
                return true;
            case 268:
                this.setCursor(0);
                return true;
            case 269:
                this.setCursor(this.text.length());
                return true;
            default:
                return false;
        }
    }

    private boolean isActive() {
        return this.field_22764 && this.method_25370() && this.editable;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!this.isActive()) return false;
        if (isValidChar(chr)) {
            if (this.editable) this.write(Character.toString(chr));
            return true;
        }
        return false;
    }

    private static boolean isValidChar(char chr) {
        return chr != '\u00a7' && chr >= ' ' && chr != 127;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.field_22764) return false;
        boolean inside = mouseX >= this.field_22760 && mouseX < this.field_22760 + this.field_22758 && mouseY >= this.field_22761 && mouseY < this.field_22761 + this.field_22759;
        if (this.focusUnlocked) this.method_25365(inside);
        if (this.method_25370() && inside && button == 0) {
            // The game maps the click through its font's trimToWidth from the first visible
            // character; here the column is pixels divided by the fixed six-pixel glyph, so with a
            // background a click 22 px right of the field's x gives 18 / 6 = cursor 3, clamped to
            // the text length.
            int x = (int) Math.floor(mouseX) - this.field_22760 - (this.drawsBackground ? 4 : 0);
            this.setCursor(Math.min(this.text.length(), Math.max(0, x / 6)));
            return true;
        }
        return false;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!this.field_22764) return;
        int x = this.drawsBackground ? this.field_22760 + 4 : this.field_22760;
        int y = this.drawsBackground ? this.field_22761 + (this.field_22759 - 8) / 2 : this.field_22761;
        int end = x;
        // Unlike the game, no border, cursor or selection highlight is drawn, the whole text is
        // drawn instead of only the part that fits the width, and the colour stays 14737632 even
        // when the field is not editable.
        if (!this.text.isEmpty()) end = this.textRenderer.method_1720(matrices, this.text, (float) x, (float) y, 14737632);
        if (this.suggestion != null && this.selectionStart == this.text.length()) {
            this.textRenderer.method_1720(matrices, this.suggestion, (float) (end - 1), (float) y, -8355712);
        }
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (this.text.length() > maxLength) {
            this.text = this.text.substring(0, maxLength);
            this.onChanged(this.text);
        }
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    @Override
    public boolean method_25407(boolean lookForwards) {
        return this.field_22764 && this.editable && super.method_25407(lookForwards);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22764 && mouseX >= this.field_22760 && mouseX < this.field_22760 + this.field_22758 && mouseY >= this.field_22761 && mouseY < this.field_22761 + this.field_22759;
    }

    public void method_1856(boolean focusUnlocked) {
        this.focusUnlocked = focusUnlocked;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }
}
