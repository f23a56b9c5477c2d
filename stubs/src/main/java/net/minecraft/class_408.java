// Stand-in for Minecraft 1.16.1's ChatScreen (class_408): the chat field, started with the given text.
package net.minecraft;

public class class_408 extends class_437 {
    protected class_342 field_2382;
    private String field_18973;

    public class_408(String originalChatText) {
        super(class_2585.field_24366);
        this.field_18973 = originalChatText;
    }

    @Override
    protected void method_25426() {
        this.field_2382 = new class_342(this.field_22793, 4, this.field_22790 - 12, this.field_22789 - 4, 12, class_2585.field_24366);
        this.field_2382.method_1852(this.field_18973);
        this.method_25429(this.field_2382);
    }
}
