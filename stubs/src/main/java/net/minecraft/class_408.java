// Stand-in for Minecraft 1.16.1's ChatScreen (class_408): the chat field, started with the given text; Enter sends
// its text as the player's chat message and closes, Escape closes.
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
        this.field_2382.method_1880(256);
        this.field_2382.method_1852(this.field_18973);
        this.field_2382.method_1863(this::method_23945);
        this.method_25429(this.field_2382);
    }

    private void method_23945(String chatText) {
        // No command suggestions in the stand-in.
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 256) {
            this.field_22787.method_1507(null);
            return true;
        }
        if (keyCode == 257 || keyCode == 335) {
            String text = this.field_2382.method_1882().trim();
            // Unlike the game's, the sent text is not added to the chat history.
            if (!text.isEmpty()) this.field_22787.field_1724.method_3142(text);
            this.field_22787.method_1507(null);
            return true;
        }
        return false;
    }
}
