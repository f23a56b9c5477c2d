/*
 * Drives the private match room screen: it queues for or rejoins a room by code, shows a loading
 * page until the client has an online match, then shows the member list, the option tabs, join
 * requests and the seed structure page. Pages live in the inherited pagination and are rebuilt on
 * every init call. Tab buttons are built first because the options, rules, misc, category and seed
 * pages all add those same button instances. Socket handlers registered in the constructor write
 * into the shared online match, into the static CURRENT_STATUS, or into the request widget of
 * whichever instance is currently shown. Render and tick-style overrides read that shared state
 * every frame to switch pages and enable buttons.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.FreeSizeTexturedButtonWidget;
import com.pelbebex.client.gui.widget.MatchCategoryListWidget;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.gui.widget.MatchJoinRequestListWidget;
import com.pelbebex.client.gui.widget.MatchOptionListWidget;
import com.pelbebex.client.gui.widget.MatchRoomMemberListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

public class MatchPrivateRoomScreen extends RankedScreen {
    /**
     * Texture drawn by the join request button on the member page.
     */
    private static final class_2960 INVITE_ICON = new class_2960("realms", "textures/gui/realms/invite_icon.png");

    /**
     * Queue progress shown on the loading page; getRoomMessage lowercases the constant name to
     * build a translation key, e.g. WAITING gives "projectelo.text.roommessage.waiting".
     */
    enum Status {
        NONE,
        FINDING,
        WAITING,
        IDLE
    }

    /**
     * Static, so it is shared by every instance and written by the socket handlers as well as by
     * the constructor and init.
     */
    static Status CURRENT_STATUS = Status.NONE;

    /**
     * Room code sent with the p$queue message when init first runs with status NONE.
     */
    private final String targetMatchCode;
    private MatchRoomMemberListWidget memberListWidget;
    private final List<class_4185> tabButtons = Lists.newArrayList();
    private boolean matchCodeVisible = false;
    /**
     * Last player count pushed to the member list; compared each tick-style call to detect roster
     * changes.
     */
    private int currentMemberCount = 0;
    /**
     * Set once the leave button is pressed so the pre-render step keeps that button inactive while
     * the server answers.
     */
    private boolean tryLeaveRoom = false;
    private MatchJoinRequestListWidget matchRequestWidget;
    private FreeSizeButtonWidget requestModeToggleButton;
    private FreeSizeButtonWidget seedTabButton;
    /**
     * Countdown of method_25393 calls before the request mode toggle is re-enabled; starting at 1
     * makes the first call set the button from the player's permission.
     */
    private int lastToggleRequestMode = 1;

    /**
     * Opens a fresh screen with rejoin false, so status starts at NONE and init sends the queue
     * request.
     */
    public static void makeQueue(class_310 client, class_437 parent, String targetMatchCode) {
        client.method_1507(new MatchPrivateRoomScreen(parent, targetMatchCode, false));
    }

    /**
     * rejoin true starts at IDLE, which skips the p$queue emit in init because that only fires
     * from NONE.
     */
    public MatchPrivateRoomScreen(class_437 parent, String targetMatchCode, boolean rejoin) {
        super(parent, new class_2588("projectelo.title.match_room"));
        this.targetMatchCode = targetMatchCode;
        CURRENT_STATUS = rejoin ? Status.IDLE : Status.NONE;

        // Replaces the whole option of the current match with one parsed from the payload; ignored
        // when no match is present.
        SocketInstance.on("m$update", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setOption(new MatchOption(payload))));

        // Only this handler moves status to WAITING, which is what makes the loading page's cancel
        // button visible.
        SocketInstance.on("p$pending", payload -> CURRENT_STATUS = Status.WAITING);

        // Payload is read in order: one string naming the requesting player.
        SocketInstance.on("m$request", payload -> {
            OnlinePlayer player = OnlinePlayer.of(payload.getNextString());
            class_310 mcClient = class_310.method_1551();
            // Requests arriving while another screen is shown are dropped here rather than queued.
            if (mcClient.field_1755 instanceof MatchPrivateRoomScreen) {
                ((MatchPrivateRoomScreen) mcClient.field_1755).matchRequestWidget.onReceivedRequest(player);
            }
        });

        // Payload order is a UUID string then an integer that indexes JoinRequestRemoval by
        // declaration order, so an integer outside that range throws.
        SocketInstance.on("m$request_update", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            JoinRequestRemoval reason = JoinRequestRemoval.values()[payload.getNextInteger()];
            class_310 mcClient = class_310.method_1551();
            if (mcClient.field_1755 instanceof MatchPrivateRoomScreen) {
                ((MatchPrivateRoomScreen) mcClient.field_1755).matchRequestWidget.onRemovedRequest(uuid, reason);
            }
        });

        // The payload is a JSON object keyed by nickname; players whose nickname is absent keep
        // their current Twitch id.
        SocketInstance.on("m$twitch_list", payload -> {
            JsonObject jsonObject = new JsonParser().parse(payload.getNextString()).getAsJsonObject();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (jsonObject.has(player.getNickname())) {
                        player.setTwitchId(jsonObject.get(player.getNickname()).getAsString());
                    }
                }
            });
        });
    }


    /**
     * Sending p$queue flips status to FINDING first, so a later re-init on the same status does
     * not queue twice.
     */
    @Override
    protected void method_25426() {
        if (field_22787 != null) field_22787.field_1774.method_1462(true);
        if (CURRENT_STATUS == Status.NONE) {
            CURRENT_STATUS = Status.FINDING;
            SocketInstance.getInstance().emit("p$queue", MatchType.PRIVATE.getID(), targetMatchCode, EloOptions.getQueueFlag().getFlagValue());
        }
        // Pages: 0 loading, 1 members, 2 options, 3 rules, 4 misc, 5 category, 6 join requests, 7 seed
        this.getPagination().clear();
        // Each init starts from an empty pagination and rebuilds all eight pages, so widgets from
        // a previous layout are discarded.
        this.getPagination().setAlwaysVisibleSelects(false);
        this.initLoadingPage();
        // Must run before the options, rules, misc, category and seed pages, which copy
        // this.tabButtons into their pages.
        this.initTabButtons();
        this.initMemberListPage();
        this.initOptionsPage();
        this.initFlagsPage();
        this.initMiscPage();
        this.initCategoryPage();
        // Creates matchRequestWidget and requestModeToggleButton, which the socket handlers, page
        // 1 render and method_25393 dereference later.
        this.initJoinRequestPage();
        this.initSeedPage();
    }

    /**
     * Returns to the member page and sends the current match option to the server as p$edit_room;
     * nothing is sent when there is no match.
     */
    private void closeOption() {
        this.getPagination().setPage(1);
        PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            String overworldSeed = onlineMatch.getOption().getOverworldSeed();
            String netherSeed = onlineMatch.getOption().getNetherSeed();
            // Blank or null seeds are sent as null; otherwise ClientUtils.getSeedFromString
            // converts the text and the result goes as a decimal string, followed by flag bits,
            // category id, command, room name, completions and seed type bits in that order.
            SocketInstance.getInstance().emit("p$edit_room", overworldSeed == null || overworldSeed.trim().isEmpty() ? null : String.valueOf(ClientUtils.getSeedFromString(overworldSeed)), netherSeed == null || netherSeed.trim().isEmpty() ? null : String.valueOf(ClientUtils.getSeedFromString(netherSeed)), onlineMatch.getOption().getFlag().getFlagValue(), onlineMatch.getOption().getCategory().getID(), onlineMatch.getOption().getCommand(), onlineMatch.getOption().getRoomName(), onlineMatch.getOption().getCompletions(), onlineMatch.getOption().getSeedType().getFlagValue());
        });
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Leaves the loading page as soon as a match exists, whichever socket event created it.
        if (PelbeBexClient.getOnlineMatch().isPresent() && this.getPagination().getCurrentPage() == 0) {
            this.getPagination().setPage(1);
        }

        // The seed tab is active only when the option has no set seed and the FILTERED_SEED flag
        // is on; its state is left untouched while page 7 is showing.
        if (PelbeBexClient.getOnlineMatch().isPresent() && this.getPagination().getCurrentPage() != 7) {
            OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
            this.seedTabButton.field_22763 = !match.getOption().isSetSeed() && match.getOption().getFlag().isEnableFlag(MatchFlag.Type.FILTERED_SEED);
        }
        // Background is drawn before super so the pagination's widgets and page renderers paint
        // over it.
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Nothing below runs while the loading page is up, so the request mode countdown also
        // waits for a match.
        if (!PelbeBexClient.getOnlineMatch().isPresent()) return;
        if (this.memberListWidget != null) {
            List<OnlinePlayer> players = PelbeBexClient.getOnlineMatch().get().getPlayers();
            // Refreshes when the count changed or the widget's entry count disagrees, e.g. one
            // player leaving and another joining keeps the size but the widget is still compared
            // directly.
            if (this.currentMemberCount != players.size() || players.size() != this.memberListWidget.getEntryCount()) {
                currentMemberCount = players.size();
                this.memberListWidget.updatePlayerList(players);
            }
        }
        // After a toggle this is 60, so the button stays disabled for 60 calls, then its active
        // state follows PLAYER_PERMISSION.isJoinRequest().
        if (this.lastToggleRequestMode > 0) {
            this.lastToggleRequestMode--;
            if (this.lastToggleRequestMode == 0)
                this.requestModeToggleButton.field_22763 = PelbeBexClient.PLAYER_PERMISSION.isJoinRequest();
        }
    }

    public void drawTitleText(class_4587 matrices, int x) {
        // Uses the match's display name when present, else the localized name of
        // MatchType.PRIVATE; y is fixed at 8 and x is the caller's center.
        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.match_room", PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getDisplayName().getString()).orElse(class_1074.method_4662(MatchType.PRIVATE.getKey()))), x, 8, 0xFFFFFF);
    }

    public void initLoadingPage() {
        // Disables itself on click so p$req_cancel is sent once per press.
        class_4185 cancelButton = new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 + 60, 150, 20, class_5244.field_24335, button -> {
            button.field_22763 = false;
            SocketInstance.getInstance().emit("p$req_cancel");
        });
        // Hidden until the page renderer sees WAITING; the renderer never hides it again.
        cancelButton.field_22764 = false;

        this.getPagination().addElement(0, cancelButton);

        this.getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> {
            // Room message sits just above the center and the loading text just below it.
            method_27534(matrices, this.field_22793, getRoomMessage(), this.field_22789 / 2, this.field_22790 / 2 - 6, 0xFFFFFF);
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 5);
            this.drawTitleText(matrices, this.field_22789 / 2);
            if (CURRENT_STATUS == Status.WAITING) cancelButton.field_22764 = true;
        });
    }

    /**
     * Builds one column 80 wide of 30-high buttons at y 0, 30, 60, 90 and 120, plus a close button
     * pinned to the bottom; the list is cleared first because init can run more than once.
     */
    private void initTabButtons() {
        this.tabButtons.clear();

        FreeSizeButtonWidget optionsButton = new FreeSizeButtonWidget(0, 0, 80, 30, new class_2588("projectelo.button.options"), button -> {
            this.getPagination().setPage(2);
        });
        this.tabButtons.add(optionsButton);
        // Binding the button as the page select for page 2 lets the pagination track it alongside
        // that page.
        this.getPagination().setPageSelectButton(2, optionsButton);

        FreeSizeButtonWidget rulesButton = new FreeSizeButtonWidget(0, 30, 80, 30, new class_2588("projectelo.button.rules"), button -> {
            this.getPagination().setPage(3);
        });
        this.tabButtons.add(rulesButton);
        this.getPagination().setPageSelectButton(3, rulesButton);

        FreeSizeButtonWidget miscButton = new FreeSizeButtonWidget(0, 60, 80, 30, new class_2588("gamerule.category.misc"), button -> {
            this.getPagination().setPage(4);
        });
        this.tabButtons.add(miscButton);
        this.getPagination().setPageSelectButton(4, miscButton);

        FreeSizeButtonWidget categoryButton = new FreeSizeButtonWidget(0, 90, 80, 30, new class_2588("projectelo.button.category"), button -> {
            this.getPagination().setPage(5);
        });
        this.tabButtons.add(categoryButton);
        this.getPagination().setPageSelectButton(5, categoryButton);

        this.seedTabButton = new FreeSizeButtonWidget(0, 120, 80, 30, new class_2588("projectelo.text.match.seed"), button -> {
            this.getPagination().setPage(7);
        });
        this.tabButtons.add(seedTabButton);
        this.getPagination().setPageSelectButton(7, seedTabButton);

        // Close has no page binding; it runs closeOption, which is the only path in this screen
        // that sends edited options.
        FreeSizeButtonWidget closeButton = new FreeSizeButtonWidget(0, this.field_22790 - 30, 80, 30, class_5244.field_24335, button -> {
            this.closeOption();
        });
        this.tabButtons.add(closeButton);
    }

    public void initMemberListPage() {
        // The member list widget is kept in a field so method_25393 can push roster changes into
        // it.
        this.memberListWidget = new MatchRoomMemberListWidget(this.field_22787, this, null);

        this.getPagination().addElement(1, this.memberListWidget);

        // Width is 70 percent of half the screen, e.g. 400 wide gives (int)(200 * 0.7) = 140.
        MatchChatWidget matchChatWidget = new MatchChatWidget(this.field_22793, 10, this.field_22790 - 25, (int) (this.field_22789 / 2 * 0.7), this);

        // Registered both as a child of the screen and as a page 1 element.
        this.method_20085(matchChatWidget);
        this.getPagination().addElement(1, matchChatWidget);

        class_4185 leaveButton = new class_4185(this.field_22789 - 130, this.field_22790 - 30, 120, 20, new class_2588("projectelo.button.leave_room"), button -> {
            button.field_22763 = false;
            this.tryLeaveRoom = true;
            SocketInstance.getInstance().emit("p$leave");
        });

        this.getPagination().addElement(1, leaveButton);

        // Clicks from non-hosts do nothing; a host click deactivates every button in field_22791
        // before sending p$start, so it cannot be sent twice.
        class_4185 startButton = new class_4185(this.field_22789 - 130, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.start"), b -> {
            if (PelbeBexClient.getOnlineMatch().map(OnlineMatch::isHost).orElse(false)) {
                this.field_22791.forEach(button -> button.field_22763 = false);
                SocketInstance.getInstance().emit("p$start");
            }
        });
        // Start and options begin inactive; only the page 1 pre-render enables them, and only for
        // the host.
        startButton.field_22763 = false;
        this.getPagination().addElement(1, startButton);

        class_4185 optionButton = new class_4185(this.field_22789 - 68, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.options"), b -> this.getPagination().setPage(2));
        optionButton.field_22763 = false;
        this.getPagination().addElement(1, optionButton);

        class_4185 copyMatchCodeButton = new class_4185(this.field_22789 / 2 - 42, 28, 40, 20, new class_2588("projectelo.button.copy"), button -> {
            // Nothing is copied and no toast shown when there is no match or field_22787 is null.
            String matchCode = PelbeBexClient.getOnlineMatch().map(OnlineMatch::getCode).orElse(null);
            if (this.field_22787 != null && matchCode != null) {
                this.field_22787.field_1774.method_1455(matchCode);
                this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied_match_code"), null, null));
            }
        }, (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.tooltip.copy_match_code"), mouseX, mouseY));

        this.getPagination().addElement(1, copyMatchCodeButton);

        class_4185 toggleMatchCodeButton = new class_4185(this.field_22789 / 2 + 2, 28, 40, 20, new class_2588("projectelo.button.toggle"), button -> {
            // The code is shown or masked only at render time, so this just flips the flag.
            if (PelbeBexClient.getOnlineMatch().isPresent()) this.matchCodeVisible = !this.matchCodeVisible;
        }, (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.tooltip.toggle_match_code_visibility"), mouseX, mouseY));
        this.getPagination().addElement(1, toggleMatchCodeButton);

        // Positioned 20 pixels left of the copy button and 4 lower, so the new request marker
        // lands beside the code controls.
        FreeSizeTexturedButtonWidget joinRequestButton = new FreeSizeTexturedButtonWidget(copyMatchCodeButton.field_22760 - 20, copyMatchCodeButton.field_22761 + 4, 15, 12, 0, 8, 0, 15, 12, INVITE_ICON, 31, 25, button -> {
            this.getPagination().setPage(6);
        }, (button, matrices, mouseX, mouseY) -> this.method_25424(matrices, new class_2588("projectelo.title.pending_join_requests"), mouseX, mouseY));
        this.getPagination().addElement(1, joinRequestButton);
        // Starts hidden; the pre-render step shows it only to the host outside the preparing
        // state.
        joinRequestButton.field_22764 = false;
        this.getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            // A bold "!" over the invite icon marks unseen join requests.
            if (this.matchRequestWidget.hasNewRequest())
                RenderUtils.drawOutlineText(this.field_22793, matrices, new class_2585("!").method_27695(class_124.field_1067, class_124.field_1054), joinRequestButton.field_22760, joinRequestButton.field_22761);
            String matchCode = onlineMatch.getCode();

            // With the code hidden the line shows the localized "hidden" word in angle brackets
            // instead of the real code.
            class_5250 matchCodeText = new class_2585(this.matchCodeVisible ? matchCode : "<" + class_1074.method_4662("projectelo.button.hidden") + ">").method_27692(class_124.field_1073);
            matchCodeText = new class_2588("projectelo.text.match_code").method_10852(matchCodeText);
            method_27534(matrices, this.field_22793, matchCodeText, this.field_22789 / 2, 17, 0xFFFFFF);
            // Host outside preparing sees a players count such as 3/8 above the bottom; everyone
            // else, and the host while preparing, sees the room message there.
            if (onlineMatch.isHost() && !onlineMatch.getStatus().isPreparing()) {
                if (onlineMatch.isHost()) {
                    renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                    method_27534(matrices, this.field_22793, new class_2588("projectelo.text.match.match_players").method_27693(": ").method_10852(new class_2585(String.valueOf(onlineMatch.getPlayers().size())).method_27692(class_124.field_1054)).method_27693("/").method_10852(new class_2585(String.valueOf(onlineMatch.getMaxPlayers())).method_27692(class_124.field_1075)), this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);
                }
            } else {
                renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                method_27534(matrices, this.field_22793, this.getRoomMessage(), this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);
            }
            this.drawTitleText(matrices, this.field_22789 / 2);
        }));

        this.getPagination().setPreRenderPage(1, (matrices, mouseX, mouseY, delta) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            if (onlineMatch.isHost()) {
                // Non-host buttons are never touched here, so they stay inactive from
                // construction.
                startButton.field_22763 = onlineMatch.isReadyToStart() && !onlineMatch.getStatus().isPreparing();
                optionButton.field_22763 = !onlineMatch.getStatus().isPreparing();
            }
            // Leave stays inactive while the match is preparing and after a leave was already
            // sent.
            leaveButton.field_22763 = !PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getStatus().isPreparing()).orElse(false) && !this.tryLeaveRoom;
            joinRequestButton.field_22764 = onlineMatch.isHost() && !onlineMatch.getStatus().isPreparing();
        }));
    }

    public void initOptionsPage() {
        // The same tab button instances are added to pages 2, 3, 4, 5 and 7.
        for (class_4185 tabButton : this.tabButtons) {
            this.getPagination().addElement(2, tabButton);
        }

        class_2561 completionsText = new class_2588("projectelo.text.completion_percentage").method_27693(": ").method_27692(class_124.field_1075);
        int completionsTextWidth = this.field_22793.method_27525(completionsText);

        // x is chosen so label, gap and field sit about centered in the area right of the tab
        // column; with width 400 and label 120 wide, x = (400+120+56)/2 = 288 and the label starts
        // at 160, spanning to 318 around the content center 240.
        class_342 completionsField = new class_342(this.field_22793, (this.field_22789 + completionsTextWidth + 80 + 6 - 30) / 2, 50, 30, 9 + 1, class_2585.field_24366);
        completionsField.method_1880(3);
        // Accepts empty text or an integer from 0 to 100, so "101" or "-1" are refused as typed.
        completionsField.method_1890(string -> {
            if (string.isEmpty()) {
                return true;
            } else {
                try {
                    int value = Integer.parseInt(string);
                    return value >= 0 && value <= 100;
                } catch (Throwable t) {
                    return false;
                }
            }
        });
        // Any parse failure, including empty text, stores 0; a leading zero such as "05" is
        // stripped in the field while 5 is stored.
        completionsField.method_1863(text -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            try {
                int value = Integer.parseInt(text);
                if (text.startsWith("0") && text.length() > 1) {
                    completionsField.method_1852(text.substring(1));
                }
                onlineMatch.getOption().setCompletions(value);
            } catch (Throwable t) {
                onlineMatch.getOption().setCompletions(0);
            }
        }));
        completionsField.method_1858(false);
        this.getPagination().addElement(2, completionsField);

        class_2561 overworldSeedText = new class_2588("projectelo.text.insert_seed").method_27693(" (" + class_1074.method_4662("createWorld.customize.preset.overworld") + ")").method_27693(": ").method_27692(class_124.field_1075);
        int overworldSeedTextWidth = this.field_22793.method_27525(overworldSeedText);
        String overworldSeedSuggestion = class_1074.method_4662("projectelo.text.insert_seed.description") + "...";

        int overworldSeedSuggestionWidth = this.field_22793.method_1727(overworldSeedSuggestion) + 10;
        // The field is as wide as its suggestion text plus 10 and uses the same centering formula
        // as the completions field.
        class_342 overworldSeedField = new class_342(this.field_22793, (this.field_22789 + overworldSeedTextWidth + 80 + 6 - overworldSeedSuggestionWidth) / 2, 122, overworldSeedSuggestionWidth, 9 + 1, class_2585.field_24366);
        overworldSeedField.method_1880(32);
        overworldSeedField.method_1858(false);
        overworldSeedField.method_1863(text -> {
            // The suggestion is shown only while the field is empty; the typed text goes straight
            // into the match option.
            overworldSeedField.method_1887(text.isEmpty() ? overworldSeedSuggestion : "");
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getOption().setOverworldSeed(text));
        });

        this.getPagination().addElement(2, overworldSeedField);

        class_2561 netherSeedText = new class_2588("projectelo.text.insert_seed").method_27693(" (" + class_1074.method_4662("advancements.nether.root.title") + ")").method_27693(": ").method_27692(class_124.field_1075);
        int netherSeedTextWidth = this.field_22793.method_27525(netherSeedText);
        String netherSeedSuggestion = class_1074.method_4662("projectelo.text.insert_seed_nether.description") + "...";

        int netherSeedSuggestionWidth = this.field_22793.method_1727(netherSeedSuggestion) + 10;
        class_342 netherSeedField = new class_342(this.field_22793, (this.field_22789 + netherSeedTextWidth + 80 + 6 - netherSeedSuggestionWidth) / 2, 152, netherSeedSuggestionWidth, 9 + 1, class_2585.field_24366);
        netherSeedField.method_1880(32);
        netherSeedField.method_1858(false);
        netherSeedField.method_1863(text -> {
            // Same pattern as the overworld field, writing the nether seed instead.
            netherSeedField.method_1887(text.isEmpty() ? netherSeedSuggestion : "");
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getOption().setNetherSeed(text));
        });

        this.getPagination().addElement(2, netherSeedField);


        // Loads a copy of PelbeBexClient.LAST_MATCH_OPTION into the current match and refills the
        // pages from it (Close sends it), then disables itself until the page is entered again.
        class_4185 loadOptionsButton = new class_4185((this.field_22789 + 80) / 2 - 100, this.field_22790 - 50, 200, 20, new class_2588("projectelo.button.load_all_from_match"), button -> {
            if (PelbeBexClient.getOnlineMatch().isPresent()) {
                PelbeBexClient.getOnlineMatch().get().setOption(PelbeBexClient.GSON.fromJson(PelbeBexClient.GSON.toJson(PelbeBexClient.LAST_MATCH_OPTION), MatchOption.class));
                this.getPagination().setPage(2);
            }
            button.field_22763 = false;
        });
        this.getPagination().addElement(2, loadOptionsButton);

        // Runs on entering page 2 and refills the three fields from the current option; null seeds
        // become empty text.
        this.getPagination().setPageChangeListener(2, () -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            loadOptionsButton.field_22763 = PelbeBexClient.LAST_MATCH_OPTION != null;
            completionsField.method_1852(String.valueOf(onlineMatch.getOption().getCompletions()));
            String overworldSeed = onlineMatch.getOption().getOverworldSeed();
            overworldSeedField.method_1852(overworldSeed == null ? "" : overworldSeed);
            String netherSeed = onlineMatch.getOption().getNetherSeed();
            netherSeedField.method_1852(netherSeed == null ? "" : netherSeed);
        }));

        // Draws a translucent box behind each field, extending 4 pixels left and up, 2 right and 3
        // down.
        this.getPagination().setPreRenderPage(2, (matrices, mouseX, mouseY, delta) -> {
            class_332.method_25294(matrices, completionsField.field_22760 - 4, completionsField.field_22761 - 4, completionsField.field_22760 + completionsField.method_25368() + 2, completionsField.field_22761 + completionsField.method_25364() + 3, -2013265920);
            class_332.method_25294(matrices, overworldSeedField.field_22760 - 4, overworldSeedField.field_22761 - 4, overworldSeedField.field_22760 + overworldSeedField.method_25368() + 2, overworldSeedField.field_22761 + overworldSeedField.method_25364() + 3, -2013265920);
            class_332.method_25294(matrices, netherSeedField.field_22760 - 4, netherSeedField.field_22761 - 4, netherSeedField.field_22760 + netherSeedField.method_25368() + 2, netherSeedField.field_22761 + netherSeedField.method_25364() + 3, -2013265920);
        });

        this.getPagination().setRenderPage(2, (matrices, mouseX, mouseY, delta) -> {
            int completions = PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getOption().getCompletions()).orElse(0);
            // Completions of 0 pick description set 1, any other value set 2, e.g. 50 reads keys
            // "...description.2.1" with 50 as argument and "...description.2.2".
            int descIndex = completions == 0 ? 1 : 2;

            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".1", completions).method_27692(class_124.field_1060), (this.field_22789 + 80) / 2, completionsField.field_22761 + 16, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".2").method_27692(class_124.field_1054), (this.field_22789 + 80) / 2, completionsField.field_22761 + 26, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description.0"), (this.field_22789 + 80) / 2, completionsField.field_22761 + 40, 0xFFFFFF);

            // Labels end 8 pixels left of their fields, using widths measured when the page was
            // built.
            method_27535(matrices, this.field_22793, completionsText, completionsField.field_22760 - completionsTextWidth - 8, completionsField.field_22761, 0xFFFFFF);
            method_27535(matrices, this.field_22793, overworldSeedText, overworldSeedField.field_22760 - overworldSeedTextWidth - 8, overworldSeedField.field_22761, 0xFFFFFF);
            method_27535(matrices, this.field_22793, netherSeedText, netherSeedField.field_22760 - netherSeedTextWidth - 8, netherSeedField.field_22761, 0xFFFFFF);

            this.drawTitleText(matrices, (this.field_22789 + 80) / 2);

            // Tooltips are wrapped at 80 percent of the screen width.
            if (overworldSeedField.method_25405(mouseX, mouseY)) {
                this.setTooltip(field_22793.method_1728(new class_2588("projectelo.text.insert_seed.description"), (int) (this.field_22789 * 0.8)));
            }
            if (netherSeedField.method_25405(mouseX, mouseY)) {
                this.setTooltip(field_22793.method_1728(new class_2588("projectelo.text.insert_seed_nether.description"), (int) (this.field_22789 * 0.8)));
            }
        });
    }

    public void initFlagsPage() {
        // The boolean is the only difference from the misc page's widget, which passes false.
        MatchOptionListWidget matchFlagsWidget = new MatchOptionListWidget(this.field_22787, this, PelbeBexClient.getOnlineMatch().orElse(null), true);
        this.getPagination().addElement(3, matchFlagsWidget);

        for (class_4185 tabButton : this.tabButtons) {
            this.getPagination().addElement(3, tabButton);
        }

        // Entering the page calls method_25307 with 0 and reloads entries from the current match,
        // which may be null.
        this.getPagination().setPageChangeListener(3, () -> {
            matchFlagsWidget.method_25307(0);
            matchFlagsWidget.updateEntries(PelbeBexClient.getOnlineMatch().orElse(null));
        });

        this.getPagination().setRenderPage(3, (matrices, mouseX, mouseY, delta) -> {
            Optional<class_364> hoveredElement = matchFlagsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry) {
                List<class_5348> tooltips = field_22793.method_1728(((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int) (this.field_22789 * 0.8));
                // Tooltip is placed a tenth of the width from the left and raised 10 pixels per
                // line, e.g. height 240 with 3 lines puts it at y 210.
                this.setTooltip(tooltips, this.field_22789 / 10, this.field_22790 - tooltips.size() * 10);
            }

            this.drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    public void initMiscPage() {
        MatchOptionListWidget matchMiscOptionsWidget = new MatchOptionListWidget(this.field_22787, this, PelbeBexClient.getOnlineMatch().orElse(null), false);
        this.getPagination().addElement(4, matchMiscOptionsWidget);

        for (class_4185 tabButton : this.tabButtons) {
            this.getPagination().addElement(4, tabButton);
        }

        // Same refresh as the rules page, applied to the misc widget.
        this.getPagination().setPageChangeListener(4, () -> {
            matchMiscOptionsWidget.method_25307(0);
            matchMiscOptionsWidget.updateEntries(PelbeBexClient.getOnlineMatch().orElse(null));
        });

        this.getPagination().setRenderPage(4, (matrices, mouseX, mouseY, delta) -> {
            Optional<class_364> hoveredElement = matchMiscOptionsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry) {
                List<class_5348> tooltips = field_22793.method_1728(((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int) (this.field_22789 * 0.8));
                this.setTooltip(tooltips, this.field_22789 / 10, this.field_22790 - tooltips.size() * 10);
            }

            this.drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    public void initCategoryPage() {
        MatchCategoryListWidget matchCategoryWidget = new MatchCategoryListWidget(this.field_22787, this, null);
        this.getPagination().addElement(5, matchCategoryWidget);

        for (class_4185 tabButton : this.tabButtons) {
            this.getPagination().addElement(5, tabButton);
        }

        // Reloads the category list from the current match each time page 5 is entered.
        this.getPagination().setPageChangeListener(5, () -> {
            matchCategoryWidget.method_25307(0);
            matchCategoryWidget.updateMatchInfo(PelbeBexClient.getOnlineMatch().orElse(null));
        });

        this.getPagination().setRenderPage(5, (matrices, mouseX, mouseY, delta) -> this.drawTitleText(matrices, (this.field_22789 + 80) / 2));
    }

    public void initJoinRequestPage() {
        this.matchRequestWidget = new MatchJoinRequestListWidget(this.field_22787, this);
        this.getPagination().addElement(6, this.matchRequestWidget);

        // Back button returns to the member page.
        this.getPagination().addElement(6, new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 25, 200, 20, class_5244.field_24335, button -> this.getPagination().setPage(1)));

        // Supplier so the label can be rebuilt after each toggle with the current on/off state.
        Supplier<class_2561> requestModeText = () -> new class_2588("projectelo.button.join_request_mode").method_27693(": ").method_10852(PelbeBexClient.getOnlineMatch().map(OnlineMatch::isJoinRequest).orElse(false) ? new class_2588("options.on").method_27692(class_124.field_1060) : new class_2588("options.off").method_27692(class_124.field_1061));

        this.requestModeToggleButton = new FreeSizeButtonWidget(this.field_22789 / 2 - 100, 26, 200, 20, requestModeText.get(), button -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            // The local flag is flipped before emitting, so p$req_toggle carries the new value as
            // 1 or 0.
            onlineMatch.setJoinRequest(!onlineMatch.isJoinRequest());
            button.method_25355(requestModeText.get());
            button.field_22763 = false;
            SocketInstance.getInstance().emit("p$req_toggle", onlineMatch.isJoinRequest() ? 1 : 0);
            // Restarts the countdown that re-enables this button in method_25393.
            this.lastToggleRequestMode = 60;
        }));
        this.getPagination().addElement(6, this.requestModeToggleButton);

        this.getPagination().setRenderPage(6, (matrices, mouseX, mouseY, delta) -> {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.title.pending_join_requests"), this.field_22789 / 2, 12, 16777215);
            // Without join request permission a notice is drawn 34 pixels below the toggle.
            if (!PelbeBexClient.PLAYER_PERMISSION.isJoinRequest()) {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.available_tier", "Diamond Pickaxe").method_27692(class_124.field_1061), this.field_22789 / 2, this.requestModeToggleButton.field_22761 + 34, 16777215);
            }
        });
    }

    private void initSeedPage() {
        // Center of the area right of the 80-wide tab column, e.g. width 400 gives 240.
        int centerX = (this.field_22789 + 80) / 2;

        for (class_4185 tabButton : this.tabButtons) {
            this.getPagination().addElement(7, tabButton);
        }

        // Each of the five buttons flips one bit of the seed type, indices 0 to 4 from top to
        // bottom, 25 pixels apart starting at y 60.
        FreeSizeButtonWidget buriedTreasure = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 60, 150, 25, class_2585.field_24366, button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getSeedType().updateValue(0, !match.getOption().getSeedType().includeValue(0)))));

        FreeSizeButtonWidget shipwreck = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 85, 150, 25, class_2585.field_24366, button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getSeedType().updateValue(1, !match.getOption().getSeedType().includeValue(1)))));

        FreeSizeButtonWidget village = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 110, 150, 25, class_2585.field_24366, button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getSeedType().updateValue(2, !match.getOption().getSeedType().includeValue(2)))));

        FreeSizeButtonWidget ruinedPortal = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 135, 150, 25, class_2585.field_24366, button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getSeedType().updateValue(3, !match.getOption().getSeedType().includeValue(3)))));

        FreeSizeButtonWidget desertTemple = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 160, 150, 25, class_2585.field_24366, button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getSeedType().updateValue(4, !match.getOption().getSeedType().includeValue(4)))));

        // Labels are rebuilt every frame from the option, so toggles and server updates show
        // without extra listeners.
        this.getPagination().setPreRenderPage(7, (matrices, mouseX, mouseY, delta) -> {
            buriedTreasure.method_25355(new class_2588("projectelo.seed_structure_type.buried_treasure").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getSeedType().includeValue(0)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));

            shipwreck.method_25355(new class_2588("projectelo.seed_structure_type.shipwreck").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getSeedType().includeValue(1)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));

            village.method_25355(new class_2588("projectelo.seed_structure_type.village").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getSeedType().includeValue(2)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));

            ruinedPortal.method_25355(new class_2588("projectelo.seed_structure_type.ruined_portal").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getSeedType().includeValue(3)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));

            desertTemple.method_25355(new class_2588("projectelo.seed_structure_type.desert_temple").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getSeedType().includeValue(4)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));


            // Without custom seed type permission all five buttons are deactivated every frame.
            if (!PelbeBexClient.PLAYER_PERMISSION.isCustomSeedType()) {
                desertTemple.field_22763 = false;
                ruinedPortal.field_22763 = false;
                village.field_22763 = false;
                shipwreck.field_22763 = false;
                buriedTreasure.field_22763 = false;
            }
        });

        this.getPagination().setRenderPage(7, (matrices, mouseX, mouseY, delta) -> {
            this.drawTitleText(matrices, centerX);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.seed_type"), centerX, 48, 0xFFFFFF);

            if (!PelbeBexClient.PLAYER_PERMISSION.isCustomSeedType()) {
                // The notice is wrapped at 70 percent of the width and drawn from y 200, 10 pixels
                // per line.
                List<class_5348> lines = this.field_22793.method_1728(new class_2588("projectelo.text.available_tier", "Stone Pickaxe").method_27692(class_124.field_1061), (int) (this.field_22789 * 0.7F));

                for (int i = 0; i < lines.size(); i++) {
                    drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i), centerX, 200 + i * 10, 0xFFFFFF);
                }
            }
        });
    }

    /**
     * The ready message with a countdown needs both a preparing status and a known START_GEN time;
     * otherwise the message follows CURRENT_STATUS.
     */
    private class_2561 getRoomMessage() {
        Long startTime = PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getEachTime(MatchStatus.START_GEN)).orElse(null);
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPreparing()).orElse(false) && startTime != null) {
            return new class_2588("projectelo.text.roommessage.ready", getRemainStartTime());
        } else {
            return new class_2588("projectelo.text.roommessage." + CURRENT_STATUS.name().toLowerCase(Locale.ROOT));
        }
    }


    /**
     * Rounds the remaining time to whole seconds and adds 1: 5500 ms left gives 5 + 1 = 6, 300 ms
     * past gives 0 + 1 = 1 because division truncates toward zero, and 1500 ms past gives 0; no
     * start time gives 0.
     */
    public static long getRemainStartTime() {
        Long startTime = PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getEachTime(MatchStatus.START_GEN)).orElse(null);
        return startTime == null ? 0 : (startTime - System.currentTimeMillis()) / 1000 + 1;
    }
}
