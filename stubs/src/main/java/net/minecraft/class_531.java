// Stand-in for Minecraft 1.16.1's SpectatorMenu (class_531), the spectator's hotbar menu: the page shown (the game's
// root page, teleport to a player or a team, is an empty page here), its selected slot, and selecting another page.
// Slot N holds the page's command N (null is a blank slot); the game's page-turning and close commands are left out.
// (G) recalled names: field_3264 selectedSlot, method_2771 useCommand, method_2772 getCurrentGroup,
// method_2773 getSelectedSlot, method_2776 getCommand.
package net.minecraft;

import java.util.Collections;
import java.util.List;

public class class_531 {
    private final class_536 closeCallback;
    private class_535 field_3258;
    private int field_3264 = -1;

    public class_531(class_536 closeCallback) {
        this.field_3258 = new class_535() {
            @Override
            public List<class_537> method_2780() {
                return Collections.emptyList();
            }

            @Override
            public class_2561 method_2781() {
                return new class_2588("spectatorMenu.root.prompt");
            }
        };
        this.closeCallback = closeCallback;
    }

    public class_537 method_2776(int slot) {
        return slot >= 0 && slot < this.field_3258.method_2780().size() ? this.field_3258.method_2780().get(slot) : null;
    }

    public class_535 method_2772() {
        return this.field_3258;
    }

    public int method_2773() {
        return this.field_3264;
    }

    /** A key on a blank slot does nothing; on the selected slot it uses an enabled command, else it selects the slot. */
    public void method_2771(int slot) {
        class_537 command = this.method_2776(slot);
        if (command == null) return;
        if (this.field_3264 == slot && command.method_16893()) command.method_2783(this);
        else this.field_3264 = slot;
    }

    public void method_2778(class_535 group) {
        this.field_3258 = group;
        this.field_3264 = -1;
    }
}
