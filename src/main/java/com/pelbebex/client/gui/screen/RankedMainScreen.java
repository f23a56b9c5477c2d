/*
 * Main menu driven by the shared socket connection. Init starts a connect attempt when the socket
 * is idle or errored. Tick adds widgets only once the socket is connected or in an error state:
 * the full menu plus an optional banner card when connected, or a single close button on error.
 * Rendering follows the same split, showing the wrapped status message and a loading animation
 * while not connected, and the title art, version and icon labels beside the right-hand buttons
 * when connected. The initWidgets flag, reset on init and resize, makes tick build each widget set
 * once per layout.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.gui.screen.info.UserSearchScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayListScreen;
import com.pelbebex.client.gui.widget.BannerCardWidget;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.socket.SocketStatus;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class RankedMainScreen extends RankedScreen {

    /**
     * Vanilla item and GUI textures are reused as icons beside the right-hand buttons; the mod's
     * own textures follow.
     */
    private static final class_2960 PATREON_ICON_TEXTURE = new class_2960("textures/item/diamond_pickaxe.png");
    private static final class_2960 MOD_INFO_ICON_TEXTURE = new class_2960("textures/item/book.png");
    private static final class_2960 STREAM_INDICATOR_TEXTURE = new class_2960("textures/gui/stream_indicator.png");
    private static final class_2960 TITLE_TEXTURE = new class_2960("pelbebex", "textures/gui/title.png");
    private static final class_2960 ICON_TEXTURE = new class_2960("pelbebex", "textures/gui/icon.png");
    private static final class_2960 ELO_GUI_TEXTURE = new class_2960("pelbebex", "textures/gui/default_gui.png");

    /**
     * False until tick has added the widget set for the current layout.
     */
    private boolean initWidgets = false;
    private BannerCardWidget bannerCardWidget = null;

    public static RankedScreen create() {
        // An empty stored agreement option routes the player to ContentsAgreementScreen instead of
        // this menu.
        return SpeedRunOption.getOption(EloOptions.PRODUCT_AGREEMENT).isEmpty() ? new ContentsAgreementScreen() : new RankedMainScreen();
    }

    private RankedMainScreen() {
        // Without an explicit parent, a new class_442 becomes the screen returned to on close.
        this(new class_442());
    }

    public RankedMainScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.menu"));
    }

    @Override
    protected void method_25426() {
        SocketInstance webSocket = SocketInstance.getInstance();
        // Connect runs on the shared executor so init does not block; any other status is left
        // alone.
        if (webSocket.getStatus() == SocketStatus.NONE || webSocket.getStatus().isError())
            PelbeBexClient.THREAD_EXECUTOR.submit(webSocket::connect);

        // Widgets are added from tick() once the socket state is known
        this.initWidgets = false;
        // Cleared so tick can add a fresh banner card after the widget list is rebuilt.
        this.bannerCardWidget = null;
    }

    /**
     * Error layout: one centred button that closes this screen and then closes the socket.
     */
    private void initFailWidgets() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 125, this.field_22790 / 2 + 50, 250, 20, class_5244.field_24335, buttonWidget -> {
            method_25419();
            SocketInstance.getInstance().close();
        }));
    }

    private void initNormalWidgets() {
        // Left column: three 140-wide buttons spaced 24 pixels apart, from height - 98 down to
        // height - 50.
        this.method_25411(new class_4185(30, this.field_22790 - 98, 140, 20, new class_2588("projectelo.button.start_match"), b -> {
            if (field_22787 != null) field_22787.method_1507(new MatchMenuScreen(this));
        }));
        this.method_25411(new class_4185(30, this.field_22790 - 74, 140, 20, new class_2588("projectelo.button.settings"), b -> {
            if (field_22787 != null) field_22787.method_1507(new ModOptionScreen(this));
        }));
        this.method_25411(new class_4185(30, this.field_22790 - 50, 140, 20, class_5244.field_24335, b -> method_25419()));

        // Right column: 20x20 buttons with empty labels, 24 pixels apart from height - 50 upward.
        // Render draws an icon and a label at each slot, so positions here and in render must stay
        // in step.
        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 50, 20, 20, class_2585.field_24366, b ->{
            if (field_22787 != null) field_22787.method_1507(new UserProfileScreen(PelbeBexClient.LOCAL_PLAYER.getUUID().toString(), this));
        }));
        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 74, 20, 20, class_2585.field_24366, b ->{
            if (field_22787 != null) field_22787.method_1507(new LeaderboardMenuScreen(this));
        }));
        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 98, 20, 20, class_2585.field_24366, b ->{
            // Hands the store URL, built from the server's http address, to the operating system
            // to open.
            class_156.method_668().method_670(PelbeBexClient.getServerUrl("http")+"/store");
        }));
        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 122, 20, 20, class_2585.field_24366, b ->{
            if (field_22787 != null) field_22787.method_1507(new ModInfoScreen(this));
        }));
        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 146, 20, 20, class_2585.field_24366, b ->{
            if (field_22787 != null) field_22787.method_1507(new UserSearchScreen(this));
        }));
        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 170, 20, 20, class_2585.field_24366, b-> openScreen(new ReplayListScreen(this))));
    }

    @Override
    public void method_25410(class_310 client, int width, int height) {
        super.method_25410(client, width, height);
        // Super resize re-runs init, which already clears the flag; clearing it here as well keeps
        // tick rebuilding the widgets for the new size.
        this.initWidgets = false;
    }

    @Override
    public boolean method_25422() {
        // Escape works only once the socket has settled as connected or errored, the same states
        // in which tick adds widgets.
        return SocketInstance.getInstance().isConnected() || SocketInstance.getInstance().getStatus().isError();
    }

    protected class_2561 getSocketMessage() {
        // The status name in lower case picks the translation key, e.g. status NONE reads
        // projectelo.text.socketmessage.none.
        return new class_2588("projectelo.text.socketmessage." + SocketInstance.getInstance().getStatus().name().toLowerCase(Locale.ROOT));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Nothing is drawn without a client, since textures are bound through it.
        if (this.field_22787 == null) return;

        this.renderSpecialBackground(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        if (SocketInstance.getInstance().getStatus() != SocketStatus.CONNECTED) {
            // Message wraps to 90% of screen width; each line steps down by font height + 1,
            // starting at height/2 - 10.
            List<class_5348> messageLines = this.field_22793.method_1728(getSocketMessage(), (int)(this.field_22789 * 0.9f));
            int line = 0;
            for (class_5348 messageLine : messageLines) {
                method_27534(matrices, this.field_22793, messageLine, this.field_22789 / 2, this.field_22790 / 2 - 10 + (line++) * (this.field_22793.field_2000 + 1), 16777215);
            }
            if (SocketInstance.getInstance().getStatus().isLoading()) {
                // The animated dots sit 20 pixels below the first message line while the status
                // reports loading.
                renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 10);
            }
        } else {
            RenderSystem.pushMatrix();
            // Worked example with width 500: titleWidth = 200, art height = (int)(200/4.56) = 43,
            // iconWidth = (int)(43.86/0.869) = 50. The title is drawn at x = (500-205)/2 = 147 and
            // 150 wide, and the icon at x = (500+105)/2 = 302, leaving a 5-pixel gap.
            int titleWidth = (int) (this.field_22789 / 2.5f);
            int iconWidth = (int) ((titleWidth / 4.56f) / 0.869f);
            this.field_22787.method_1531().method_22813(TITLE_TEXTURE);
            method_25293(matrices, ((this.field_22789 - (titleWidth + 5)) / 2), 26, titleWidth - iconWidth, (int) (titleWidth / 4.56f), 0, 0, 492, 131, 492, 131);
            this.field_22787.method_1531().method_22813(ICON_TEXTURE);
            method_25293(matrices, ((this.field_22789 + (titleWidth - iconWidth * 2 + 5)) / 2), 26, iconWidth, (int) (titleWidth / 4.56f), 0, 0, 23, 20, 23, 20);
            RenderSystem.popMatrix();

            class_2561 versionText = new class_2588("projectelo.text.client_version", PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString());
            // Right-aligned with a 10-pixel margin near the bottom edge.
            method_27535(matrices, this.field_22793, versionText, this.field_22789 - this.field_22793.method_27525(versionText) - 10, this.field_22790 - 19, 16777215);

            class_2561 profileText = new class_2588("projectelo.button.profile");
            // Player head comes from the session UUID string and is drawn 4 pixels inside the
            // profile button at height - 50.
            RenderUtils.renderPlayerHead(UUIDUtils.fromString(this.field_22787.method_1548().method_1673()), matrices, this.field_22789 - 36, this.field_22790 - 46, 12, 12);
            // Each label ends 42 pixels from the right edge, just left of its button, and sits 6
            // pixels below that button's top.
            method_27535(matrices, this.field_22793, profileText, this.field_22789 - 42 - this.field_22793.method_27525(profileText), this.field_22790 - 44, 16777215);

            this.field_22787.method_1531().method_22813(ELO_GUI_TEXTURE);
            class_2561 leaderboardText = new class_2588("projectelo.button.leaderboard");
            // Icons come from a 64x64 atlas; this one is the 16x16 cell at u = 16, v = 0, while
            // search uses the cell at 0, 0.
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 72, 16, 0, 16, 16, 64, 64);
            method_27535(matrices, this.field_22793, leaderboardText, this.field_22789 - 42 - this.field_22793.method_27525(leaderboardText), this.field_22790 - 68, 16777215);
            RenderSystem.pushMatrix();
            // Half-pixel offset nudges this icon up and left; the push/pop keeps the shift out of
            // later draws.
            RenderSystem.translatef(-0.5f, -0.5f, 0f);
            this.field_22787.method_1531().method_22813(PATREON_ICON_TEXTURE);
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 96, 0, 0, 16, 16, 16, 16);
            RenderSystem.popMatrix();
            class_2561 storeText = new class_2588("projectelo.button.store");
            method_27535(matrices, this.field_22793, storeText, this.field_22789 - 42 - this.field_22793.method_27525(storeText), this.field_22790 - 92, 16777215);
            this.field_22787.method_1531().method_22813(MOD_INFO_ICON_TEXTURE);
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 120, 0, 0, 16, 16, 16, 16);
            class_2561 infoText = new class_2588("projectelo.button.info_and_credits");
            method_27535(matrices, this.field_22793, infoText, this.field_22789 - 42 - this.field_22793.method_27525(infoText), this.field_22790 - 116, 16777215);
            this.field_22787.method_1531().method_22813(ELO_GUI_TEXTURE);
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 144, 0, 0, 16, 16, 64, 64);
            class_2561 searchProfile = new class_2588("projectelo.button.search_profile");
            method_27535(matrices, this.field_22793, searchProfile, this.field_22789 - 42 - this.field_22793.method_27525(searchProfile), this.field_22790 - 140, 16777215);

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0.5f, 0.5f, 0f);
            this.field_22787.method_1531().method_22813(STREAM_INDICATOR_TEXTURE);
            // Only the top 16x16 of a 16x64 texture is sampled.
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 168, 0, 0, 16, 16, 16, 64);
            RenderSystem.popMatrix();

            class_2561 replayText = new class_2588("projectelo.title.my_replays");
            method_27535(matrices, this.field_22793, replayText, this.field_22789 - 42 - this.field_22793.method_27525(replayText), this.field_22790 - 164, 16777215);
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        if (this.field_22787 == null) return;
        // Widgets are added on the first tick in which the socket is connected or errored;
        // initWidgets stops repeats until init or resize clears it.
        if ((SocketInstance.getInstance().isConnected() || SocketInstance.getInstance().getStatus().isError()) && !this.initWidgets) {
            if (!SocketInstance.getInstance().isConnected()) {
                this.initFailWidgets();
            } else {
                this.initNormalWidgets();
            }
            if (SocketInstance.getInstance().isConnected() && PelbeBexClient.BANNER_INFO != null && this.bannerCardWidget == null) {
                // Banner card is added only when connected and banner info exists, pinned to the
                // top-right corner at 112x63.
                this.bannerCardWidget = this.method_25411(new BannerCardWidget(this.field_22789 - 112, 0, 112, 63, PelbeBexClient.BANNER_INFO, this));
            }
            this.initWidgets = true;
        }
    }
}
