/*
 * Shows an information screen with a scaled title, the mod version, a wrapped disclaimer and a
 * grid of buttons. One button shows the credit list as a hover tooltip, six open fixed paths under
 * the client's server address in the system browser, and one closes the screen. The init method
 * adds the buttons at positions relative to the current width and height. Render paints the
 * background and text, then calls the superclass so the buttons are drawn on top.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class ModInfoScreen extends RankedScreen {
    /**
     * Built once and shared by every instance; header rows carry two formatting codes, and
     * single-space rows act as blank spacers between the three groups.
     */
    private static final List<class_5348> CREDITS = Lists.newArrayList(
            new class_2585("- Developers").method_27695(class_124.field_1054, class_124.field_1067),
            class_2561.method_30163("- DevAlpha"),
            class_2561.method_30163("- DevBravo"),
            class_2561.method_30163("- DevCharlie"),
            class_2561.method_30163("- DevDelta"),
            class_2561.method_30163("- DevEcho (Erin)"),
            class_2561.method_30163(" "),
            new class_2585("- Artworks").method_27695(class_124.field_1054, class_124.field_1067),
            class_2561.method_30163("- ArtistOne [Made Logo and more stuffs]"),
            class_2561.method_30163("- ArtistTwo [Made rank icons]"),
            class_2561.method_30163(" "),
            new class_2585("- Special Thanks").method_27695(class_124.field_1054, class_124.field_1067),
            class_2561.method_30163("- HelperOne [Made Seed Based RNG]"),
            class_2561.method_30163("- HelperTwo [Optimize Dragon RNG]"),
            class_2561.method_30163("- HelperThree [Fast World Reset]"),
            class_2561.method_30163("- HelperFour"),
            class_2561.method_30163("- All closed beta players")
    );

    /**
     * Passes the parent screen and a translated title to the superclass; render later draws that
     * title.
     */
    public ModInfoScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.mod_info"));
    }

    @Override
    protected void method_25426() {
        assert this.field_22787 != null;

        // Does nothing on click; shows the credits list as a tooltip on hover
        this.method_25411(new class_4185(this.field_22789 / 2 - 75, this.field_22790 - 152, 150, 20, new class_2588("projectelo.button.mod_authors"), button -> {}, (button, matrices, mouseX, mouseY) ->
                this.method_25417(matrices, CREDITS, mouseX, mouseY)));

        // The link buttons form a two-column grid: x = width/2 - 155 and width/2 + 5, each 150
        // wide, leave a 10-pixel gap between columns, so with width 400 the columns start at 45
        // and 205. Rows sit 24 pixels apart at height - 128, - 104 and - 80. Each URL is the
        // server address for the http scheme plus a fixed path.
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 - 128, 150, 20, new class_2588("projectelo.button.translation_contribution"), button ->
                class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/translations")));
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 128, 150, 20, new class_2588("projectelo.button.privacy_policy"), button ->
                class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/privacy")));

        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 104, 150, 20, new class_2588("projectelo.button.join_discord_server"), button ->
                class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/discord")));
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 - 104, 150, 20, new class_2588("projectelo.button.guidelines"), button ->
                class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/guidelines")));

        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 80, 150, 20, new class_2588("projectelo.button.twitter"), button ->
                class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/twitter")));
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 - 80, 150, 20, new class_2588("projectelo.button.open_source_licenses"), button ->
                class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/licenses")));

        // Centered by using half its 200-pixel width as the offset; pressing it closes this
        // screen.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, class_5244.field_24339, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Push and pop bracket the 1.5x scale so only the title is enlarged; the version line
        // below is drawn at normal size.
        matrices.method_22903();
        matrices.method_22905(1.5F, 1.5F, 1.5F);
        // Coordinates here are in scaled space, so x = width/3 lands at width/2 on screen and
        // centers the title, while y = 15 becomes 22.5.
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 3, 15, 0xFFFFFF);
        matrices.method_22909();
        method_27534(matrices, this.field_22793, new class_2585("Version : " + PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString()), this.field_22789 / 2, 36, 0xFFFFFF);

        int i = 0;
        // Wraps the disclaimer to 80% of the screen width; line i goes at y = 50 + fontHeight * i
        // + 2, so with a 9-pixel font the lines sit at 52, 61 and 70.
        for (class_5348 text : this.field_22793.method_1728(new class_2588("projectelo.text.disclaimer_official_minecraft"), (int) (this.field_22789 * 0.8))) {
            method_27534(matrices, this.field_22793, text, this.field_22789 / 2, 50 + ((this.field_22793.field_2000 * i++) + 2), 0xFFFFFF);
        }

        // Called last so the superclass draws the buttons, and their hover tooltips such as the
        // credits, over the text.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
