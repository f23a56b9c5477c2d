/*
 * Base for the mod's screens, holding the parent to return to, a pagination widget and a one-shot
 * tooltip. The pagination widget is cleared and re-added as a child on every full init, and it
 * gets render, tick and scroll calls before the vanilla handling. Closing returns to the parent
 * once, and tooltips set through setTooltip are drawn and discarded by postRender. Helpers draw a
 * full-screen background image, centred shadowed text and a three-dot loading animation.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.pagination.PaginationWidget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3545;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

public abstract class RankedScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE = new class_2960("pelbebex", "textures/gui/background_2.png");
    /**
     * Source image size, used as both region and texture size so the whole 1920x1080 image is
     * stretched over the screen.
     */
    private static final int BACKGROUND_IMAGE_WIDTH = 1920;
    private static final int BACKGROUND_IMAGE_HEIGHT = 1080;

    public static final class_2561 TEXT_HIDE = new class_2588("projectelo.button.hide");
    public static final class_2561 TEXT_SHOW = new class_2588("projectelo.button.show");

    private final class_437 parent;
    /**
     * Pending tooltip and its optional fixed position; both are cleared after postRender draws
     * them.
     */
    private List<class_5348> postTooltip = null;
    private class_3545<Integer, Integer> postTooltipPos = null;
    private final PaginationWidget paginationWidget = new PaginationWidget();

    public RankedScreen(class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Override
    public void method_25423(class_310 client, int width, int height) {
        // Order matters: pagination is cleared first, then super init wipes the children and calls
        // init(), and only afterwards is the widget added back, so it survives the wipe and stays
        // a single entry.
        this.paginationWidget.clear();
        super.method_25423(client, width, height);
        this.method_25429(paginationWidget);
    }

    public PaginationWidget getPagination() {
        return this.paginationWidget;
    }

    @Override
    public class_2561 method_25440() {
        return super.method_25440();
    }

    public int getTitleCenter() {
        return this.field_22789 / 2;
    }

    // Guards against reopening the parent more than once
    private boolean isClosed = false;
    @Override
    public void method_25419() {
        super.method_25419();
        if (this.field_22787 == null) return;
        // isClosed is never reset, so a later close on the same instance only runs super.
        if (this.isClosed) return;
        this.isClosed = true;
        this.field_22787.method_1507(this.parent);
    }

    public void openScreen(class_437 screen) {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(screen);
        }
    }

    public void setTooltip(class_5348 text) {
        // Wraps one line into a list; the position is left as is, so postRender uses the mouse
        // unless a position was set.
        this.postTooltip = Lists.newArrayList(text);
    }

    public void setTooltip(List<class_5348> newTooltip) {
        this.postTooltip = newTooltip;
    }

    public void setTooltip(List<class_5348> newTooltip, int x, int y) {
        this.setTooltip(newTooltip);
        this.postTooltipPos = new class_3545<>(x, y);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.paginationWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    public void postRender(class_4587 matrices, int mouseX, int mouseY) {
        if (this.postTooltip != null) {
            // Without a fixed position, the tooltip follows the mouse coordinates passed in.
            this.method_25417(matrices, this.postTooltip, this.postTooltipPos == null ? mouseX : this.postTooltipPos.method_15442(), this.postTooltipPos == null ? mouseY : this.postTooltipPos.method_15441());
            // Cleared after one draw, so callers must set the tooltip again every frame to keep it
            // visible.
            this.postTooltip = null;
            this.postTooltipPos = null;
        }
    }

    @Override
    public void method_25393() {
        this.paginationWidget.method_25393();
        super.method_25393();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Pagination sees every scroll and its result is ignored; the returned value comes from
        // the vanilla handler.
        this.paginationWidget.method_25401(mouseX, mouseY, amount);
        return super.method_25401(mouseX, mouseY, amount);
    }

    protected void renderLoadingText(class_4587 matrices, int x, int y) {
        String scanning;
        // Frame index changes every 300 ms and cycles through 0 to 3, so the big O moves left,
        // middle, right, middle; e.g. at 1,000 ms the index is 3, giving the middle pattern.
        switch ((int) ((class_156.method_658() / 300L) % 4L)) {
            case 1:
            case 3:
                scanning = "o O o";
                break;
            case 2:
                scanning = "o o O";
                break;
            default:
                scanning = "O o o";
                break;
        }
        // Drawn in grey (8421504 = 0x808080).
        method_27534(matrices, this.field_22793, class_2561.method_30163(scanning), x, y, 8421504);
    }

    public void drawCenteredTextWithShadow(class_4587 matrixStack, class_327 textRenderer, class_5348 text, int x, int y, int color) {
        int textWidth = textRenderer.method_27525(text);
        // Centres by subtracting half the measured width, e.g. width 81 at x = 100 starts at 60.
        method_27535(matrixStack, textRenderer, text, x - textWidth / 2, y, color);
    }

    public class_437 getParent() {
        return this.parent;
    }

    public void renderSpecialBackground(class_4587 matrixStack) {
        if (this.field_22787 != null) {
            this.field_22787.method_1531().method_22813(RankedScreen.BACKGROUND_TEXTURE);
            RenderSystem.enableBlend();
            // The full image region is stretched to the screen's width and height, with blending
            // on only for this draw.
            method_25293(matrixStack, 0, 0, this.field_22789, this.field_22790, 0.0F, 0.0F, BACKGROUND_IMAGE_WIDTH, BACKGROUND_IMAGE_HEIGHT, BACKGROUND_IMAGE_WIDTH, BACKGROUND_IMAGE_HEIGHT);
            RenderSystem.disableBlend();
        }
    }

    public boolean shouldRenderMatchHud() {
        // Defaults to true; subclasses may override it.
        return true;
    }
}
