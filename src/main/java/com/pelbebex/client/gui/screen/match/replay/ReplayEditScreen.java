/*
 * Lets the user rename a replay record file, reveal it in the system file browser, open its match
 * info, or go back. The save button is enabled only while the name field holds a non-empty text
 * that differs from the file's current name, and it is disabled again after a save attempt.
 * Re-running setup keeps the text already typed.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;

import java.io.IOException;

import net.minecraft.class_156;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class ReplayEditScreen extends RankedScreen {

    private final ReplayRecordFile recordFile;

    private class_342 replayNameField = null;
    private class_4185 saveButton;

    public ReplayEditScreen(class_437 parent, ReplayRecordFile recordFile) {
        super(parent, new class_2588("projectelo.title.edit_replay"));
        this.recordFile = recordFile;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Setup can run again on the same screen. Reading the old field first keeps the typed text
        // when it is rebuilt.
        String beforeText = replayNameField == null ? null : replayNameField.method_1882();
        this.replayNameField = new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 60, 200, 20, new class_2588("selectWorld.enterName"));
        this.replayNameField.method_1880(64);
        this.replayNameField.method_1852(beforeText == null ? recordFile.getName() : beforeText);
        // The listener reads the file's current name on each change, so it compares against the
        // name after a save.
        this.replayNameField.method_1863((string) -> this.saveButton.field_22763 = !string.equals(recordFile.getName()) && !string.isEmpty());
        this.method_25429(this.replayNameField);

        this.saveButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 - 60 + 24, 200, 20, new class_2588("projectelo.text.change_replay_name"), button -> {
            try {
                // A failed rename is printed, and the save button is disabled either way.
                recordFile.setName(this.replayNameField.method_1882());
            } catch (Exception err) {
                err.printStackTrace();
            }
            this.saveButton.field_22763 = false;
        }));
        this.saveButton.field_22763 = false;

        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 - 60 + 56, 200, 20, new class_2588("projectelo.text.open_replay_folder"), (button) -> {
            // On the platform matching field_1133, Explorer is launched from the WINDIR directory
            // with "/select," so the file itself is highlighted. Other platforms open the file's
            // parent folder.
            if (class_156.method_668() == class_156.class_158.field_1133) {
                String windowsDirectory = System.getenv("WINDIR");
                String explorerFilePath = windowsDirectory + "\\explorer.exe";
                ProcessBuilder builder = new ProcessBuilder(explorerFilePath, "/select,", recordFile.getFile().toPath().toString());
                try {
                    builder.start();
                } catch (IOException err) {
                    err.printStackTrace();
                }
            } else {
                class_156.method_668().method_672(recordFile.getFile().getParentFile());
            }
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 2 - 60 + 78, 200, 20, new class_2588("projectelo.button.check_match_info"), (button) -> {
            assert this.field_22787 != null;
            this.field_22787.method_1507(new UserMatchInfoScreen(this, recordFile.getMeta().getMatchID()));
        })).field_22763 = recordFile.getMeta().getMatchID() != null;

        this.saveButton.field_22763 = false;
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, class_5244.field_24335, (buttonWidget) -> {
            this.method_25419();
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The name field is drawn separately, before the screen's other elements and the title.
        this.replayNameField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.method_25440(), this.getTitleCenter(), 12, 0xFFFFFF);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The name field is ticked along with the screen.
        this.replayNameField.method_1865();
    }

}
