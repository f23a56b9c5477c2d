/*
 * Runs the match-type selection menu and also registers the socket handlers that drive an online
 * match from the server's messages. The constructor binds one handler per event name through
 * SocketInstance.on; each reads its payload fields in a fixed order and updates the shared
 * OnlineMatch and current queue held by PelbeBexClient, plus the chat widget, toasts and Discord
 * presence. Typical flow: m$init builds the match, m$join and m$leave edit its player list,
 * m$countdown arms the timer, m$seed rebuilds the world and m$start sets the run time.
 * method_25426 lays out the mode and private-room buttons, method_25394 updates their state from
 * the queue and event each frame before drawing, and method_25402 routes right clicks on a mode
 * button to its info screen.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.info.MatchesInfoScreen;
import com.pelbebex.client.gui.screen.info.UserReportListScreen;
import com.pelbebex.client.gui.screen.match.InsertMatchCodeScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchPrivateRoomScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.mixin.accessor.AccessorAbstractButtonWidget;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.world.chunkcacher.WorldCache;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

public class MatchMenuScreen extends RankedScreen {

    private FreeSizeButtonWidget rankedModeButton;
    private FreeSizeButtonWidget casualModeButton;
    private FreeSizeButtonWidget eventModeButton;
    private FreeSizeButtonWidget privateRoomJoinButton;
    private FreeSizeButtonWidget privateRoomCreateButton;

    public MatchMenuScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.select_match"));

        // The reason string is appended to a translation key, so a reason such as "x" shows the
        // text under "projectelo.text.failed_find_match.x"; the screen switch is queued through
        // execute rather than done inside the socket callback.
        SocketInstance.on("p$reject", payload -> {
            String reason = payload.getNextString();
            class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new NoticeMessageScreen(RankedMainScreen.create(), "projectelo.text.failed_find_match."+reason)));
        });

        // Fields are read in this exact order: type id, code, player array, host UUID, replay key,
        // max players, then MatchOption reads the rest of the same payload, so reordering any read
        // shifts every later value.
        SocketInstance.on("m$init", payload -> {
            MatchType matchType = MatchType.byID(payload.getNextInteger());
            String code = payload.getNextString();
            List<OnlinePlayer> onlinePlayers = Lists.newArrayList();
            for (JsonElement jsonElement : payload.getNextJsonArray()) {
                onlinePlayers.add(OnlinePlayer.of(jsonElement.toString()));
            }
            UUID host = UUIDUtils.fromString(payload.getNextString());
            // hostPlayer stays null when the host UUID matches no player in the array.
            OnlinePlayer hostPlayer = onlinePlayers.stream().filter(op -> op.getUUID().equals(host)).findFirst().orElse(null);
            String replaySignedKey = payload.getNextString();
            int maxPlayers = payload.getNextInteger();
            MatchOption matchOption = new MatchOption(payload);

            OnlineMatch onlineMatch = new OnlineMatch(matchType, code, onlinePlayers, hostPlayer, replaySignedKey, maxPlayers, matchOption);

            // Play state is reset before the new match is stored, so nothing from a previous match
            // carries into this one.
            PelbeBexClient.resetOnlinePlay();
            PelbeBexClient.setOnlineMatch(onlineMatch);
            // Only queued (non-private) matches set an opponent; with two players the one that is
            // not the local player becomes the opponent, and with none left it is set to null.
            if (onlineMatch.getType() != MatchType.PRIVATE && PelbeBexClient.getCurrentQueue().isPresent()) {
                QueueInfoHud.getInstance().onUpdate();
                OnlineQueue currentQueue = PelbeBexClient.getCurrentQueue().get();
                currentQueue.setOpponent(onlinePlayers.stream().filter(p -> !p.isMe()).findAny().orElse(null));
            }
            DiscordRPCUtils.updateRichPresenceByOnlineMatch(onlineMatch);
        });
        // Ignored when no match exists yet, so a join that arrives before m$init is dropped.
        SocketInstance.on("m$join", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            onlineMatch.addPlayer(OnlinePlayer.of(payload.getNextString()));
            if (onlineMatch.getType() != MatchType.PRIVATE && PelbeBexClient.getCurrentQueue().isPresent()) {
                QueueInfoHud.getInstance().onUpdate();
                OnlineQueue currentQueue = PelbeBexClient.getCurrentQueue().get();
                currentQueue.setOpponent(onlineMatch.getPlayers().stream().filter(p -> !p.isMe()).findAny().orElse(null));
            }
            DiscordRPCUtils.updateRichPresenceByOnlineMatch(onlineMatch);
        }));
        // The UUID and kick flag are read before the match check so the payload is consumed the
        // same way whether or not a match exists.
        SocketInstance.on("m$leave", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            boolean hasKicked = payload.getNextBoolean();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        player.setStatus(PlayerStatus.LEAVE);
                        // During play the leaver stays in the list marked LEAVE, so they remain
                        // part of the running match; before play starts they are removed, with a
                        // kick toast only when the server flagged a kick.
                        if (onlineMatch.getStatus().isPlaying()) {
                            class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.player_left_match", player.getNickname())));
                        } else {
                            if (hasKicked) {
                                class_310.method_1551().method_1566().method_1999(new MessageToast(new class_2588("commands.kick.success", class_2561.method_30163(player.getNickname()), new class_2588("multiplayer.disconnect.kicked")).getString()));
                            }
                            onlineMatch.removePlayer(player);
                        }
                        // Stops at the first player with that UUID, which also avoids touching the
                        // list after removePlayer.
                        break;
                    }
                }
                DiscordRPCUtils.updateRichPresenceByOnlineMatch(onlineMatch);
            });
        });
        SocketInstance.on("p$leave", payload -> {
            PelbeBexClient.resetOnlinePlay();
            PelbeBexClient.leavePrivateRoom();
        });
        SocketInstance.on("p$chat", payload -> {
            UUID playerUuid = UUIDUtils.fromString(payload.getNextString());
            String message = payload.getNextString();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(playerUuid)) {
                        // Messages from spectators skip both checks; for anyone else a muted
                        // sender or a match with chat disabled drops the message before it reaches
                        // the widget.
                        if (!player.isSpectator() && (PlayerMuteManager.isMutedPlayer(playerUuid) || onlineMatch.isChatDisabled())) return;
                        class_310.method_1551().execute(() -> {
                            MatchChatWidget.addPlayerChat(player, message, true);
                            // The sound plays only when method_1569 reports false and the
                            // background-chat notification option is on.
                            if (!class_310.method_1551().method_1569() && SpeedRunOption.getOption(EloOptions.NOTIFICATION_BACKGROUND_CHAT)) {
                                ClientUtils.playSound(class_3417.field_20610, 2.0F, 1.0F);
                            }
                        });
                    }
                }
            });
        });
        SocketInstance.on("p$chat_limit", payload -> {
            boolean isSpam = payload.getNextBoolean();
            // The flag picks between two translation keys, "projectelo.warning.message_spam" and
            // "projectelo.warning.message_too_long", shown as a system chat line.
            class_310.method_1551().execute(() -> MatchChatWidget.addSystemChat(new class_2588("projectelo.warning.message_" + (isSpam ? "spam" : "too_long")).method_27692(class_124.field_1061), true));
        });

        SocketInstance.on("m$ready", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setReadyToStart(payload.getNextBoolean())));
        // The cooldown is in seconds; 5 becomes a START_GEN time 5000 ms from now, and the long
        // literal keeps the multiply out of int range.
        SocketInstance.on("m$countdown", payload -> {
            int cooldown = payload.getNextInteger();
            int replayRange = payload.getNextInteger();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                onlineMatch.getReplay().getPersonalPlayerTracker().setRange(replayRange);
                onlineMatch.setEachTime(MatchStatus.START_GEN, System.currentTimeMillis() + cooldown * 1000L);
                onlineMatch.setStatus(MatchStatus.COUNTDOWN);
                ClientUtils.playSound(class_3417.field_14920, 1.0F, 1.0F);
                // Clearing AVAILABLE_WORLD_CREATION once the countdown begins marks world creation
                // as unavailable until other code sets it again.
                ClientUtils.AVAILABLE_WORLD_CREATION = false;
                // Spectators write the match file at countdown, before the world for the match is
                // generated.
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                    onlineMatch.writeFile();
                }
            });
        });
        // Other players' replay batches (the server relays each p$replay as m$replay) feed their
        // trackers for live watching.
        SocketInstance.on("m$replay", payload -> {
            String data = payload.getNextString();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                try {
                    onlineMatch.updateReplay(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
        SocketInstance.on("m$seed", payload -> {
            // Both seed strings are turned into long seeds through ClientUtils before the match
            // check, keeping payload reads in order.
            long overworldSeed = ClientUtils.getSeedFromString(payload.getNextString());
            long netherSeed = ClientUtils.getSeedFromString(payload.getNextString());
            boolean canSeedChange = payload.getNextBoolean();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // Only the host saves the options, and it does so before reset() so the values are
                // still those of this match. A copy, so later edits in the room leave it as it was.
                if (onlineMatch.isHost()) PelbeBexClient.LAST_MATCH_OPTION = PelbeBexClient.GSON.fromJson(PelbeBexClient.GSON.toJson(onlineMatch.getOption()), MatchOption.class);
                onlineMatch.reset();
                onlineMatch.setCanSeedChange(canSeedChange);
                // Cached chunks are cleared before the new world is built so none from the last
                // seed are reused.
                WorldCache.clearCache();

                ((RenderTaskQueue) class_310.method_1551()).ranked$addRenderTask(() -> {
                    ClientUtils.leaveWorld(false);
                    if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        onlineMatch.getReplay().getReplayProcessor().setActive(true);
                    }
                    onlineMatch.setStatus(MatchStatus.START_GEN);
                    ClientUtils.createWorld(overworldSeed, netherSeed, false);
                });
            });
        });
        // World generation progress goes to the first player whose UUID matches; an unknown UUID
        // changes nothing.
        SocketInstance.on("p$worldgen", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            int percent = payload.getNextInteger();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        onlineMatch.updateWorldGenProgress(player, percent);
                        break;
                    }
                }
            });
        });
        SocketInstance.on("m$start", payload -> {
            // Like m$countdown, the cooldown is seconds turned into an absolute millisecond time,
            // here for RUNNING; the start sound plays even if no match is present.
            int cooldown = payload.getNextInteger();
            ClientUtils.playSound(class_3417.field_14981, 1.5F, SpeedRunOption.getOption(EloOptions.START_SOUND_VOLUME));
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                onlineMatch.setEachTime(MatchStatus.RUNNING, System.currentTimeMillis() + cooldown * 1000L);
            });
        });

        // Stores the arrival time of the last writing notice in
        // MatchChatWidget.LATEST_CHAT_UPDATE.
        SocketInstance.on("p$writing", payload -> MatchChatWidget.LATEST_CHAT_UPDATE = System.currentTimeMillis());
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 1 && this.field_22787 != null && (rankedModeButton.method_25405(mouseX, mouseY) || casualModeButton.method_25405(mouseX, mouseY) || eventModeButton.method_25405(mouseX, mouseY))) {
            // Checks run ranked first, then casual; a click over neither falls through to EVENT,
            // which is only reached when the event button was the one hit.
            MatchType matchType = rankedModeButton.method_25405(mouseX, mouseY) ? MatchType.RANKED : casualModeButton.method_25405(mouseX, mouseY) ? MatchType.CASUAL : MatchType.EVENT;
            this.field_22787.method_1507(new MatchesInfoScreen(this, matchType));
            rankedModeButton.method_25354(this.field_22787.method_1483());
            return false;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.rankedModeButton = method_25411(new FreeSizeButtonWidget(
                this.field_22789 / 2 - 155, this.field_22790/2 - 80, 100, 160,
                class_2585.field_24366,
                button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new MatchBattleScreen(this, MatchType.RANKED));
                    }
                },
                ((buttonWidget, matrixStack, mouseX, mouseY) -> {
                    List<class_2561> list = Lists.newArrayList();
                    for (String s : MatchType.RANKED.getDescription().split("\n")) {
                        list.add(class_2561.method_30163(s));
                    }
                    list.add(class_2585.field_24366);
                    list.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info")).method_27693(" )").method_27692(class_124.field_1054));
                    this.method_25417(matrixStack, list, mouseX, mouseY);
                })
        ));

        this.casualModeButton = method_25411(new FreeSizeButtonWidget(
                this.field_22789 / 2 - 50, this.field_22790/2 - 80, 100, 160,
                class_2585.field_24366,
                button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new MatchBattleScreen(this, MatchType.CASUAL));
                    }
                },
                ((buttonWidget, matrixStack, mouseX, mouseY) -> {
                    List<class_2561> list = Lists.newArrayList();
                    for (String s : MatchType.CASUAL.getDescription().split("\n")) {
                        list.add(class_2561.method_30163(s));
                    }
                    list.add(class_2585.field_24366);
                    list.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info")).method_27693(" )").method_27692(class_124.field_1054));
                    this.method_25417(matrixStack, list, mouseX, mouseY);
                })
        ));

        // The event button spans the width of the two mode buttons (205) below them; at 320 by 240
        // it starts at y 174, just under the mode buttons once render shortens them to 130 and
        // they end at y 170.
        this.eventModeButton = method_25411(new FreeSizeButtonWidget(
                this.field_22789 / 2 - 155, this.field_22790/2 + 54, 205, 26,
                class_2561.method_30163("???"),
                button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new MatchBattleScreen(this, MatchType.EVENT));
                    }
                },
                ((buttonWidget, matrixStack, mouseX, mouseY) -> {
                    // The event tooltip draws nothing while there is no current event.
                    if (PelbeBexClient.CURRENT_EVENT != null) {
                        List<class_5348> list = Lists.newArrayList();
                        int maxWidth = 0;
                        for (String s : MatchType.EVENT.getDescription().split("\n")) {
                            class_2561 text = class_2561.method_30163(s);
                            // maxWidth is the widest description line, and the event description
                            // and date range below are wrapped to that width so the tooltip keeps
                            // one width.
                            maxWidth = Math.max(this.field_22793.method_27525(text), maxWidth);
                            list.add(text);
                        }
                        list.add(class_2585.field_24366);
                        list.addAll(this.field_22793.method_1728(class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getDescription()), maxWidth));
                        list.add(class_2585.field_24366);
                        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
                        list.addAll(this.field_22793.method_1728(class_2561.method_30163(df.format(PelbeBexClient.CURRENT_EVENT.getDate().getStartsAt())+" ~ "+df.format(PelbeBexClient.CURRENT_EVENT.getDate().getEndsAt())), maxWidth));
                        list.add(class_2585.field_24366);
                        list.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info")).method_27693(" )").method_27692(class_124.field_1054));
                        this.method_25417(matrixStack, list, mouseX, mouseY);
                    }
                })
        ));
        // The event button starts hidden; method_25394 shows it only while a current event is
        // available now.
        this.eventModeButton.field_22764 = false;

        this.privateRoomJoinButton = method_25411(new FreeSizeButtonWidget(
                this.field_22789 / 2 + 55, this.field_22790/2 - 80, 100, 78,
                class_2585.field_24366,
                button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new InsertMatchCodeScreen(this));
                    }
                }
        ));

        this.privateRoomCreateButton = method_25411(new FreeSizeButtonWidget(
                this.field_22789 / 2 + 55, this.field_22790/2 + 2, 100, 78,
                class_2585.field_24366,
                button -> {
                    if (this.field_22787 != null) {
                        // Creating a room goes through MatchPrivateRoomScreen.makeQueue with null
                        // as its last argument rather than opening a screen directly.
                        MatchPrivateRoomScreen.makeQueue(this.field_22787, this, null);
                    }
                }
        ));

        // The small red "!" button opens the player report list and shows its title as a tooltip
        // on hover.
        method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 - 30, 20, 20, new class_2585("!").method_27695(class_124.field_1061, class_124.field_1067), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new UserReportListScreen(this));
            }
        }, (button, matrices, mouseX, mouseY) -> {
            this.method_25424(matrices, new class_2588("projectelo.title.report_players"), mouseX, mouseY);
        }));

        method_25411(
                new class_4185( this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335,  button -> {
                    this.method_25419();
                })
        );
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null) return;

        if (PelbeBexClient.CURRENT_EVENT != null) {
            this.eventModeButton.method_25355(new class_2588("projectelo.text.matchtype.event").method_27693(": "+PelbeBexClient.CURRENT_EVENT.getName()));
            this.eventModeButton.field_22764 = PelbeBexClient.CURRENT_EVENT.getDate().isAvailableAtNow();
            // Shortening the mode buttons to 130 makes room for the event button below them; the
            // height is not set back in this method.
            if (this.eventModeButton.field_22764) {
                ((AccessorAbstractButtonWidget)this.rankedModeButton).setHeightAccessor(130);
                ((AccessorAbstractButtonWidget)this.casualModeButton).setHeightAccessor(130);
            }
        }

        // While a queue exists each mode button's field_22763 is true only for the mode of that
        // queue, and the room buttons are turned off once it has queued.
        if (PelbeBexClient.getCurrentQueue().isPresent()) {
            this.rankedModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.RANKED;
            this.casualModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.CASUAL;
            this.eventModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.EVENT;
            if (PelbeBexClient.getCurrentQueue().get().hasQueued()) {
                this.privateRoomCreateButton.field_22763 = false;
                this.privateRoomJoinButton.field_22763 = false;
            }
        }

        method_25420(matrices);
        this.renderSpecialBackground(matrices);
        // The coloured rectangle over the whole screen is drawn after the backgrounds and before
        // the widgets, title and icons.
        class_332.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, class_5253.class_5254.method_27764(150, 0, 0, 0));
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);

        boolean eventModeActive = this.eventModeButton.field_22764;
        if (eventModeActive) {
            // The two event icons are placed 5 pixels in from the button's left edge and 21 in
            // from its right, leaving room for a 16 pixel item.
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), this.eventModeButton.field_22760 + 5, this.eventModeButton.field_22761 + 5);
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), this.eventModeButton.field_22760 + this.eventModeButton.method_25368() - 21, this.eventModeButton.field_22761 + 5);
        }

        // At scale 4 the 0.5 shift is 2 pixels, so the icon lands at x = width/2 - 138 and y =
        // height/2 - 48; at width 320 that is x 22 to 86, centred on the ranked button at 55. The
        // minus 3 moves it up 12 pixels when the event button shows.
        RenderSystem.pushMatrix();
        RenderSystem.scalef(4.0F, 4.0F, 1.0F);
        RenderSystem.translatef(0.5F, 0F, 0F);
        this.field_22788.method_27953(new class_1799(class_1802.field_8449), this.field_22789 / 8 - 35, this.field_22790/8 - 12 - (eventModeActive? 3 : 0));
        RenderSystem.popMatrix();
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.ranked"), this.field_22789/ 2 - 105, this.field_22790/ 2 + 40 - (eventModeActive? 20 : 0), 16777215);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(4.0F, 4.0F, 1.0F);
        RenderSystem.translatef(0.5F, 0F, 0F);
        // Same scale as the ranked icon: x = width/2 - 30, spanning to width/2 + 34, so it sits
        // near the centre of the casual button.
        this.field_22788.method_27953(new class_1799(class_1802.field_8695), this.field_22789/8 - 8, this.field_22790/8-12 - (eventModeActive? 3 : 0));
        RenderSystem.popMatrix();
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.casual"), this.field_22789/2, this.field_22790/2 + 40 - (eventModeActive? 20 : 0), 16777215);

        RenderSystem.pushMatrix();
        // At scale 2 this icon sits at x = width/2 + 88 and y = height/2 - 64, 32 pixels wide,
        // centred near width/2 + 105 like the join label.
        RenderSystem.scalef(2.0F, 2.0F, 1.0F);
        this.field_22788.method_27953(new class_1799(class_1802.field_8403), this.field_22789/4 + 44, this.field_22790/4 - 32);
        RenderSystem.popMatrix();
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.join_room"), this.field_22789/2 + 105, this.field_22790/2-20, 16777215);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2.0F, 2.0F, 1.0F);
        // At the same scale it sits at y = height/2 + 18, over the create button that starts at
        // height/2 + 2.
        this.field_22788.method_27953(new class_1799(class_1802.field_8465), this.field_22789/4 + 44, this.field_22790/4 + 9);
        RenderSystem.popMatrix();
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.create_room"), this.field_22789/2 + 105, this.field_22790/2+62, 16777215);
    }
}
