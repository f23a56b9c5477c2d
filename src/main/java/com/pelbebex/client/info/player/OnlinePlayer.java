/*
 * Player as seen in a live match or lobby. It adds the server's spectator, achievement, chat and
 * anonymous flags, plus client-side state: a hide flag, a status and a Twitch id. While the player
 * is hidden, the nickname, Elo rank and rate, role type and display UUID come from
 * ANONYMOUS_PLAYER, but getUUID, and so equals and hashCode, still use the real UUID. of parses
 * JSON, replaces PelbeBexClient.LOCAL_PLAYER when the parsed player equals it, and marks the
 * result ONLINE.
 */
package com.pelbebex.client.info.player;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class OnlinePlayer extends BasePlayer {

    /**
     * Both sentinels share one UUID string, so they are equal under BasePlayer.equals and differ
     * only in nickname.
     */
    public static final OnlinePlayer ANONYMOUS_PLAYER = new OnlinePlayer("606e2ff0ed7748429d6ce1d3321c7838", "[Opponent]", 0,
            null, null, false, Lists.newArrayList(), false, false);
    public static final OnlinePlayer DUMMY_PLAYER = new OnlinePlayer("606e2ff0ed7748429d6ce1d3321c7838", "???", 0,
            null, null, false, Lists.newArrayList(), false, false);

    private final boolean spectator;
    private final List<PlayerAchievement> achievements;
    private final boolean chatDisabled;
    private final boolean anonymous;

    /**
     * Client-side state that is not part of the constructor; it starts unhidden, with a null
     * status and a null Twitch id.
     */
    private boolean hideOnClient = false;
    private PlayerStatus status = null;
    private String twitchId = null;

    protected OnlinePlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate,
                           @Nullable Integer eloRank, boolean spectator, List<PlayerAchievement> achievements,
                           boolean chatDisabled, boolean anonymous) {
        super(uuid, nickname, roleType, eloRate, eloRank);
        this.spectator = spectator;
        this.achievements = achievements;
        this.chatDisabled = chatDisabled;
        this.anonymous = anonymous;
    }

    public static OnlinePlayer of(String json) {

        OnlinePlayer result = PelbeBexClient.GSON.fromJson(json, OnlinePlayer.class);
        // Equality is by UUID, so a fresh copy of the local player replaces the stored one and
        // later isMe and field reads see the new data.
        if (PelbeBexClient.LOCAL_PLAYER != null && PelbeBexClient.LOCAL_PLAYER.equals(result)) {
            PelbeBexClient.LOCAL_PLAYER = result;
        }

        // Overwrites any status read from the JSON, so every player built by of starts as ONLINE.
        result.setStatus(PlayerStatus.ONLINE);
        return result;
    }

    public UUID getDisplayUUID() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getUUID() : this.getUUID();
    }

    @Override
    public String getNickname() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getNickname() : super.getNickname();
    }

    @Nullable
    @Override
    public Integer getEloRank() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getEloRank() : super.getEloRank();
    }

    @Nullable
    @Override
    public Integer getEloRate() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getEloRate() : super.getEloRate();
    }

    @Override
    public int getRoleType() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getRoleType() : super.getRoleType();
    }

    public List<PlayerAchievement> getAchievements() {
        return achievements;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setHide(boolean hide) {
        this.hideOnClient = hide;
    }

    public boolean isHideOnClient() {
        // The sentinel never counts as hidden. Otherwise its overridden getters would delegate to
        // ANONYMOUS_PLAYER, that is, to itself, without end.
        return hideOnClient && this != ANONYMOUS_PLAYER;
    }

    public void setStatus(PlayerStatus status) {
        this.status = status;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public String getTwitchId() {
        return twitchId;
    }

    public void setTwitchId(String twitchId) {
        this.twitchId = twitchId;
    }

}
