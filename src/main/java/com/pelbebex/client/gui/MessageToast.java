/*
 * Draws a timed notice with a title, an optional description and an optional item icon on a 160 by
 * 32 panel that fits two text lines at once. The first draw call records the start time, and every
 * later call measures elapsed time from it to choose which lines to show, how strongly to fade
 * them and whether the toast stays up. A title alone that wraps past two lines is shown two lines
 * at a time in pages. A title with a description that do not fit one line each are shown in turn,
 * the title first. The display time is 4000 ms plus 1000 ms for each line counted.
 */
package com.pelbebex.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_4587;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

public class MessageToast implements class_368 {
    /**
     * Starts true, so the first draw sets startTime from the caller's clock; nothing here sets it
     * back to true.
     */
    private boolean justUpdated = true;
    private long startTime;

    protected String titleText;
    protected String descriptionText;
    protected class_1799 icon;

    /**
     * With no description or icon, the message goes through the title-only layout.
     */
    public MessageToast(String message) {
        this(message, null, null);
    }

    public MessageToast(String titleText, String descriptionText, class_1799 icon) {
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.icon = icon;
    }

    @Override
    public class_369 method_1986(class_4587 matrices, class_374 manager, long currentTime) {
        if (this.justUpdated) {
            this.startTime = currentTime;
            this.justUpdated = false;
        }

        class_310 client = manager.method_1995();
        class_327 textRenderer = client.field_1772;
        // Binds the texture field_2207 from the implemented interface, resets the tint to white
        // and draws its 160x32 top-left region as the background.
        client.method_1531().method_22813(field_2207);
        RenderSystem.color3f(1.0F, 1.0F, 1.0F);
        manager.method_25302(matrices, 0, 0, 0, 0, 160, 32);
        // Text starts at x 30 beside an icon, or at x 10 without one.
        int xPos = this.icon != null ? 30 : 10;

        int lineSize;
        // The wrap width is 125 with an icon and 145 without, so in both cases text ends at x 155.
        List<class_5348> titleList = textRenderer.method_1728(class_5348.method_29430(this.titleText), 115 + (this.icon != null ? 10 : 30));

        if (this.descriptionText == null) {
            // A title with exactly one explicit newline is drawn as two raw lines, even if either
            // is too wide.
            String[] title = this.titleText.split("\n");

            if (title.length == 2) {
                textRenderer.method_1729(matrices, title[0], xPos, 7, 16777215);
                textRenderer.method_1729(matrices, title[1], xPos, 18, 16777215);
                lineSize = 2;
            } else if (titleList.size() > 2) {
                lineSize = titleList.size();
                // Two lines a page, each page shown for an equal share of the lifetime, so with 3 or 4
                // lines the page switch happens at 2000 + lineSize*500 ms, for example 3500 ms for 3
                // lines. The timestamp is the distance from the nearest switch, so text fades out
                // before it and back in after it.
                int pages = (lineSize + 1) / 2;
                long pageTime = (4000L + lineSize * 1000L) / pages;
                // Clamped so that time past the last switch stays on the last page.
                int page = (int) Math.min((currentTime - this.startTime) / pageTime, pages - 1);
                // With no switch before the first page or after the last, that side uses
                // Long.MAX_VALUE, so only the other distance counts.
                long timestamp = Math.min(page > 0 ? currentTime - this.startTime - page * pageTime : Long.MAX_VALUE,
                        page < pages - 1 ? (page + 1) * pageTime - (currentTime - this.startTime) : Long.MAX_VALUE);
                // Alpha grows from 0 to 1 over 400 ms, so a page is fully opaque 400 ms after a
                // switch.
                float alpha = Math.min((timestamp) / 400f, 1f);
                // Packs the fade alpha with the other three channels at 0xFF into one color int.
                int color = class_5253.class_5254.method_27764(class_3532.method_15375(alpha * 0xFF), 0xFF, 0xFF, 0xFF);
                // Within 8 ms of a switch nothing is drawn; at 8 ms alpha is only 8 / 400 = 0.02.
                if (timestamp > 0x08) {
                    textRenderer.method_27528(matrices, titleList.get(page * 2), xPos, 7, color);
                    // An odd line count leaves one line on the last page; with 3 lines, page 1
                    // shows only index 2.
                    if (page * 2 + 1 < lineSize) textRenderer.method_27528(matrices, titleList.get(page * 2 + 1), xPos, 18, color);
                }
            } else if (titleList.size() > 1) {
                textRenderer.method_27528(matrices, titleList.get(0), xPos, 7, 16777215);
                textRenderer.method_27528(matrices, titleList.get(1), xPos, 18, 16777215);
                lineSize = 2;
            } else {
                // A single line is drawn at y 12, between the two-line rows at 7 and 18.
                textRenderer.method_1729(matrices, this.titleText, xPos, 12, 16777215);
                lineSize = 1;
            }
        } else {
            List<class_5348> descriptionList = textRenderer.method_1728(class_5348.method_29430(this.descriptionText), 115 + (this.icon != null ? 10 : 30));

            // If title and description fit one line each, both are drawn at once; otherwise the
            // title is shown first and the description after the switch.
            if (titleList.size() + descriptionList.size() > 2) {
                // Each part counts at most 2 lines, and lines past the second are never shown; a
                // 1-line title with a 2-line description gives 3, a switch at 3500 ms and a 7000
                // ms lifetime.
                lineSize = Math.min(titleList.size(), 2) + Math.min(descriptionList.size(), 2);
                // This is the distance in ms from the title-to-description switch, so the text
                // fades out before it and back in after it.
                long timestamp = Math.abs((2000L + lineSize * 500L) - (currentTime - this.startTime));
                float alpha = Math.min((timestamp) / 400f, 1f);
                int color = class_5253.class_5254.method_27764(class_3532.method_15375(alpha * 0xFF), 0xFF, 0xFF, 0xFF);
                if (timestamp > 0x08) {
                    if (currentTime - this.startTime >= 2000L + lineSize * 500L) {
                        if (descriptionList.size() > 1) {
                            textRenderer.method_27528(matrices, descriptionList.get(0), xPos, 7, color);
                            textRenderer.method_27528(matrices, descriptionList.get(1), xPos, 18, color);
                        } else {
                            // A description that fits one line is drawn from the raw string at the
                            // centered y 12.
                            textRenderer.method_1729(matrices, this.descriptionText, xPos, 12, color);
                        }
                    } else if (titleList.size() > 1) {
                        textRenderer.method_27528(matrices, titleList.get(0), xPos, 7, color);
                        textRenderer.method_27528(matrices, titleList.get(1), xPos, 18, color);
                    } else {
                        textRenderer.method_1729(matrices, this.titleText, xPos, 12, color);
                    }
                }
            } else {
                textRenderer.method_1729(matrices, this.titleText, xPos, 7, 16777215);
                textRenderer.method_1729(matrices, this.descriptionText, xPos, 18, 16777215);
                lineSize = 2;
            }
        }

        if (this.icon != null) {
            manager.method_1995().method_1480().method_4010(this.icon, 8, 8);
        }

        // The toast stays visible until 4000 + lineSize * 1000 ms have passed since the first
        // draw, for example 5000 ms for one line and 6000 ms for two.
        return currentTime - this.startTime < 4000L + lineSize * 1000L ? class_369.field_2210 : class_369.field_2209;
    }
}
