// Stand-in for Minecraft 1.16.1's ButtonWidget (class_4185).
package net.minecraft;

public class class_4185 extends class_4264 {
    public static final class_5316 field_25036 = (button, matrices, mouseX, mouseY) -> { };
    protected final class_4241 field_22767;
    protected final class_5316 field_25035;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this(x, y, width, height, message, onPress, field_25036);
    }

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_5316 tooltipSupplier) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
        this.field_25035 = tooltipSupplier;
    }

    @Override
    public void method_25306() {
        this.field_22767.onPress(this);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25359(matrices, mouseX, mouseY, delta);
        if (this.method_25367()) this.method_25352(matrices, mouseX, mouseY);
    }

    @Override
    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
        this.field_25035.onTooltip(this, matrices, mouseX, mouseY);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_5316 {
        void onTooltip(class_4185 button, class_4587 matrices, int mouseX, int mouseY);
    }
}
