/*
 * Draws a banner as a clickable button. A click hands the banner's click URL to
 * class_156.method_668().method_670. The button draws a frame cut from the shared widgets texture,
 * the banner's background image inside the frame, the title near the bottom and, on hover, a
 * tooltip with the start and end times. The background image is fetched on
 * PelbeBexClient.THREAD_EXECUTOR into a static image and registered under one fixed texture id.
 * Each widget copies the image's width and height into its own fields, either in the registration
 * callback or in the constructor if the texture already exists.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.BannerInfo;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DateFormat;
import java.util.Locale;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class BannerCardWidget extends class_4185 {
    private final BannerInfo bannerInfo;
    private final class_437 screen;
    /**
     * Serves as both the drawn region and the full texture size when the background image is
     * drawn; the value stays 0 until the image size has been read.
     */
    private int textureWidth = 0;
    private int textureHeight = 0;

    private static final class_2960 BANNER_BACKGROUND_ID = new class_2960("pelbebex", "image/banner_background");
    /**
     * Shared by every instance and filled by the background task, so widgets built while another
     * widget's download runs keep a zero texture size.
     */
    private static class_1011 BANNER_NATIVE_IMAGE = null;

    public BannerCardWidget(int x, int y, int width, int height, BannerInfo bannerInfo, class_437 screen) {
        super(
                x, y, width, height, class_2561.method_30163(bannerInfo.getTitle() == null ? "" : bannerInfo.getTitle()),
                button -> {
                    // A click does nothing when the banner has no click URL.
                    if (bannerInfo.getClickUrl() != null)
                        class_156.method_668().method_670(bannerInfo.getClickUrl());
                }
        );

        if (bannerInfo.getBackgroundUrl() != null) {
            // The image is fetched once per texture id; this widget reads its size once the texture
            // is registered, later widgets reuse the registered texture and only read its size.
            if (class_310.method_1551().method_1531().method_4619(BANNER_BACKGROUND_ID) == null) {
                // The image is fetched and wrapped off the calling thread. The callback passed to
                // registerTextureSafe copies the image size into this particular widget.
                PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                    BANNER_NATIVE_IMAGE = TextureUtils.getNativeImageFromUrlImage(bannerInfo.getBackgroundUrl());
                    class_1043 texture = new class_1043(BANNER_NATIVE_IMAGE);
                    TextureUtils.registerTextureSafe(BANNER_BACKGROUND_ID, texture, () -> {
                        this.textureWidth = BANNER_NATIVE_IMAGE.method_4307();
                        this.textureHeight = BANNER_NATIVE_IMAGE.method_4323();
                    });
                });
            } else {
                // Reached when the id is already registered; the null check keeps the size at 0 if
                // the static image has not been assigned.
                if (BANNER_NATIVE_IMAGE != null) {
                    this.textureWidth = BANNER_NATIVE_IMAGE.method_4307();
                    this.textureHeight = BANNER_NATIVE_IMAGE.method_4323();
                }
            }
        }

        this.screen = screen;
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 minecraftClient = class_310.method_1551();

        RenderSystem.pushMatrix();
        RenderSystem.enableDepthTest();
        minecraftClient.method_1531().method_22813(field_22757);
        // The hover state picks a row of the widgets texture; rows start at v=46 and are 20 pixels
        // apart.
        int yImage = this.method_25356(this.method_25367());

        // Background
        this.method_25302(matrices, this.field_22760, this.field_22761, 0, 46 + yImage * 20, 3, 3);
        // The frame is built from 3-pixel pieces: corners are copied directly, and edges stretch a
        // 1-pixel strip to width-6 or height-6. For a 200-wide card, the top edge is 194 pixels
        // drawn from a 1x3 strip.
        class_332.method_25293(
                matrices, this.field_22760 + 3, this.field_22761, this.field_22758 - 6, 3, 3.0F, 46 + yImage * 20,
                1, 3, 256, 256
        );
        this.method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761, 197, 46 + yImage * 20, 3, 3);

        class_332.method_25293(
                matrices, this.field_22760, this.field_22761 + 3, 3, this.field_22759 - 6, 0.0F, 49 + yImage * 20,
                3, 1, 256, 256
        );

        // The bottom pieces come from v=63, the last 3 rows of a 20-pixel sprite, since 63+3 =
        // 46+20.
        this.method_25302(matrices, this.field_22760, this.field_22761 + this.field_22759 - 3, 0, 63 + yImage * 20, 3, 3);
        class_332.method_25293(
                matrices, this.field_22760 + 3, this.field_22761 + this.field_22759 - 3, this.field_22758 - 6, 3, 3.0F, 63 + yImage * 20,
                1, 3, 256, 256
        );
        this.method_25302(matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + this.field_22759 - 3, 197, 63 + yImage * 20, 3, 3);

        class_332.method_25293(
                matrices, this.field_22760 + this.field_22758 - 3, this.field_22761 + 3, 3, this.field_22759 - 6, 197.0F, 49 + yImage * 20,
                3, 1, 256, 256
        );
        // Background image
        if (class_310.method_1551().method_1531().method_4619(BANNER_BACKGROUND_ID) != null) {
            // The image is inset 3 pixels and scaled from the full texture into the inner area of
            // width-6 by height-6.
            minecraftClient.method_1531().method_22813(BANNER_BACKGROUND_ID);
            class_344.method_25293(
                    matrices, this.field_22760 + 3, this.field_22761 + 3, this.field_22758 - 6, this.field_22759 - 6, 0.0F, 0.0F,
                    this.textureWidth, this.textureHeight, this.textureWidth, this.textureHeight
            );
        }
        // The title is centered horizontally with its top 16 pixels above the bottom edge.
        this.method_27534(matrices, minecraftClient.field_1772, this.method_25369(), this.field_22760 + this.field_22758 / 2, this.field_22761 + (this.field_22759 - 16), 16777215);

        if (this.method_25367()) {
            // Short date and time style in the default locale. The text is the start time, " ~", a
            // newline and the end time, wrapped at ten times the widget width.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
            this.screen.method_25417(
                    matrices,
                    minecraftClient.field_1772.method_1728(class_2561.method_30163(df.format(bannerInfo.getDate().getStartsAt()) + " ~\n " +
                            df.format(bannerInfo.getDate().getEndsAt())), this.field_22758 * 10),
                    mouseX, mouseY
            );
        }
        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();
    }
}
