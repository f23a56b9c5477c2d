/*
 * Asks for a replay name and downloads the replay of the given match ID through ReplayManager on a
 * background thread. The name field's listener keeps the download button enabled only while
 * ReplayManager.isValidReplayName accepts the text and no download is running. The worker thread
 * passes its result back through field_22787.execute. On success a toast is shown and the screen
 * closes; on failure a toast is shown and the button can be pressed again.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.screen.RankedScreen;

import java.io.File;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_370;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class UserReplayDownloadScreen extends RankedScreen {
    private final int matchID;
    /**
     * Set when a download starts and cleared only when it fails, so typing during a download
     * cannot re-enable the button through the name listener.
     */
    private boolean isDownloading = false;
    private class_4185 downloadButton;
    private class_342 replayNameField;

    public UserReplayDownloadScreen(class_437 parent, int matchID) {
        super(parent, class_2585.field_24366);
        this.matchID = matchID;
    }

    @Override
    protected void method_25426() {
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
        }
        this.replayNameField = this.method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 60, this.field_22790 / 2 - 25, 120, 20, class_2585.field_24366));
        this.replayNameField.method_1880(64);
        // The listener reads downloadButton, which is assigned just below; this works because the
        // listener runs only when the text changes, after this method has finished.
        this.replayNameField.method_1863(text -> downloadButton.field_22763 = ReplayManager.isValidReplayName(text) && !this.isDownloading);
        this.downloadButton = this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2, 120, 20, new class_2588("projectelo.button.download"), (button) -> {
            this.isDownloading = true;
            button.field_22763 = false;
            // Download off the render thread, then report the result back on the client thread
            new Thread(() -> {
                // The name is read on the worker thread at the moment the download begins, so
                // edits made after the click do not affect this download.
                File downloadable = ReplayManager.downloadReplayFile(this.matchID, this.replayNameField.method_1882(), false);
                // Toasts, closing the screen and button state are handled inside
                // field_22787.execute rather than on the worker thread, following the existing
                // note above the thread.
                this.field_22787.execute(() -> {
                    if (downloadable != null) {
                        this.field_22787.method_1566().method_1999(class_370.method_29047(this.field_22787, class_370.class_371.field_25039, new class_2588("projectelo.toast.success"), new class_2588("projectelo.toast.replay_download_success")));
                        // On success isDownloading is left true, because the screen is being
                        // closed.
                        this.method_25419();
                    } else {
                        this.field_22787.method_1566().method_1999(class_370.method_29047(this.field_22787, class_370.class_371.field_23774, new class_2588("projectelo.toast.failed"), new class_2588("projectelo.toast.downloading_replay_failed")));
                        // On failure both the flag and the button are restored so the user can
                        // retry with the same or an edited name, if the name is valid.
                        this.isDownloading = false;
                        button.field_22763 = ReplayManager.isValidReplayName(this.replayNameField.method_1882());
                    }
                });
            }).start();
        }));
        // Set explicitly because the listener has not run yet, so the button would otherwise start
        // enabled whatever the field holds.
        this.downloadButton.field_22763 = false;
        this.method_25411(new class_4185(this.field_22789 / 2 - 60, this.field_22790 / 2 + 35, 120, 20, class_5244.field_24335, (button) -> this.method_25419()));
        this.method_20085(this.replayNameField);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.replayNameField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The label sits 11 units above the field's field_22761, with "..." appended to the
        // translated text.
        this.method_27535(matrices, this.field_22793, new class_2588("projectelo.text.change_replay_name").method_27693("..."), this.replayNameField.field_22760, this.replayNameField.field_22761 - 11, 16777215);
        this.replayNameField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
