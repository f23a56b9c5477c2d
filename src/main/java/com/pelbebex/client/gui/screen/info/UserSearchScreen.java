/*
 * Asks for a nickname and, when Search is pressed, opens a UserProfileScreen for it with this
 * screen passed as the second argument. The search button is enabled only while the text has at
 * least two characters. Enter or keypad Enter presses it through the key handler, and a separate
 * button closes the screen.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

public class UserSearchScreen extends RankedScreen {
    private class_4185 searchButton;
    private class_342 nicknameField;

    public UserSearchScreen(class_437 parent) {
        super(parent, class_2585.field_24366);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
        }
        this.nicknameField = this.method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 60, this.field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        // Caps nicknames at 32 characters.
        this.nicknameField.method_1880(32);
        // "length() > 1" means one character is not enough: "a" keeps the button disabled, while
        // "ab" enables it. The listener reads searchButton, which is assigned below, before any
        // typing can occur.
        this.nicknameField.method_1863(text -> searchButton.field_22763 = text.length() > 1);
        this.searchButton = this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2, 120, 20, new class_2588("gui.recipebook.search_hint"), (button) -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new UserProfileScreen(this.nicknameField.method_1882(), this));
            }
        }));
        // Needed because the listener only runs on a text change, so the button would otherwise
        // start enabled while the field is empty.
        this.searchButton.field_22763 = false;
        this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2 + 35, 120, 20, class_5244.field_24335, (button) -> this.method_25419()));
        this.method_20085(this.nicknameField);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Checking field_22763 first means Enter is ignored until the nickname is long enough. The
        // key is still passed to super afterwards, so other handlers also receive it.
        if (this.searchButton.field_22763 && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            this.searchButton.method_25306();
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.nicknameField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.search_user_profile"), this.nicknameField.field_22760, this.nicknameField.field_22761 - 11, 16777215);
        this.nicknameField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

}
