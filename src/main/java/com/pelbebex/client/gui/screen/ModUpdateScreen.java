/*
 * Offers to download a newer mod jar and walks through four states: CHECK shows the installed and
 * offered versions, a click on the download button starts a background download, and the result
 * moves the screen to DONE or FAILED. The render method picks its text from the current status.
 * The two buttons created in init change label, width, visibility and enablement as the status
 * advances. Once the download ends, the same button stops the client, and the DONE text asks for a
 * relaunch.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.utils.UpdateChecker;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class ModUpdateScreen extends RankedScreen {
    /**
     * Static flag shared by all instances; it is set to true as soon as any update screen is
     * constructed and is never cleared here.
     */
    public static boolean CHECKED = false;
    private final String url;
    private final String version;
    private final String fileName;

    private enum Status {
        CHECK, DOWNLOADING, DONE, FAILED
    }

    /**
     * Starts at CHECK; only the download button's handler and its client-thread callback advance
     * it.
     */
    private Status currentStatus = Status.CHECK;
    private class_4185 closeButton;
    private class_4185 downloadButton;

    public ModUpdateScreen(String url, String version, class_437 parent) {
        super(parent, new class_2588("projectelo.text.socketmessage.outdated"));
        this.url = url;
        this.version = version;
        // Target name built from the offered version, e.g. version 1.3 gives pelbebex-1.3.jar; it
        // is passed to the downloader and shown while downloading.
        this.fileName = "pelbebex-"+this.version+".jar";
        CHECKED = true;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Sits right of centre, at x = width/2 + 3 and 120 wide; closing returns to the parent
        // through RankedScreen's close logic.
        closeButton = this.method_25411(new class_4185(field_22789 / 2 + 3, this.field_22790 - 50, 120, 20, class_5244.field_24335, buttonWidget -> {
            if (field_22787 != null) this.method_25419();
        }));

        // Mirrors the close button on the left at x = width/2 - 123, which leaves a 6-pixel gap
        // between the two.
        downloadButton = this.method_25411(new class_4185(field_22789 / 2 - 3 - 120, this.field_22790 - 50, 120, 20, new class_2588("projectelo.button.download"), buttonWidget -> {
            if (this.currentStatus == Status.CHECK) {
                // Download runs off the render thread; the button is re-enabled on the client thread
                // once it finishes, after this click has set the downloading state
                new Thread(() -> {
                    // Blocking call on the worker thread; its boolean decides between DONE and
                    // FAILED.
                    boolean isDownloaded = UpdateChecker.downloadUrl(fileName, url);
                    // Button and status fields are only touched inside this task, which is queued
                    // to the client thread rather than run on the worker.
                    class_310.method_1551().execute(() -> {
                        downloadButton.field_22763 = true;
                        downloadButton.method_25355(new class_2588("projectelo.button.close_instance"));
                        this.currentStatus = isDownloaded ? Status.DONE : Status.FAILED;
                    });
                }, "UpdateChecker").start();

                // Hiding close means the screen cannot be left through it mid-download; nothing
                // here shows it again.
                closeButton.field_22764 = false;
                downloadButton.field_22763 = false;
                downloadButton.method_25355(new class_2588("projectelo.button.downloading"));
                // 246 = 120 + 3 + 3 + 120, so starting from x = width/2 - 123 the button spans
                // both slots, including where the hidden close button was.
                downloadButton.method_25358(246);
                this.currentStatus = Status.DOWNLOADING;
            } else if (this.currentStatus == Status.DONE || this.currentStatus == Status.FAILED) {
                // After DONE or FAILED the same button, now relabelled, stops the client.
                if (field_22787 != null) field_22787.method_1592();
            }
        }));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // Title is centred at y = 20 in white (16777215 = 0xFFFFFF).
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);
        if (this.currentStatus == Status.CHECK) {
            String modVersion = PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString();
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.new_update_found", PelbeBexClient.MOD_CONTAINER.getMetadata().getName()).method_27692(class_124.field_1054), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
            // Only the part of the installed version before the first '+' is shown, e.g.
            // 1.2.0+1.16.1 becomes 1.2.0, next to the offered version.
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.suggest_download_update", modVersion.split("\\+")[0], version), this.field_22789 / 2, this.field_22790 / 2 - 9, 16777215);
        } else if (this.currentStatus == Status.DOWNLOADING){
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.downloading_file", fileName), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
        } else if (this.currentStatus == Status.DONE){
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("gui.done").method_27693("!"), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.relaunch_instance"), this.field_22789 / 2, this.field_22790 / 2 - 9, 16777215);
        } else if (this.currentStatus == Status.FAILED){
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("optimizeWorld.stage.failed"), this.field_22789 / 2, this.field_22790 / 2 - 20, 16777215);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.manually_update"), this.field_22789 / 2, this.field_22790 / 2 - 9, 16777215);
        }
        // Super runs last, so pagination and buttons draw over the status text.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        // Escape never closes this screen, so the buttons are the only way out.
        return false;
    }
}
