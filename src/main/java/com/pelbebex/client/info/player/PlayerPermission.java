package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;

/**
 * With Gson's default field naming, these short field names are the JSON keys read, so renaming a
 * field stops it being filled.
 */
public class PlayerPermission {

    private final boolean ap, jr, crn, cst;
    private final int mpa, mprp;

    /**
     * The two limits are stored with no range check, so zero or negative values pass through as
     * given.
     */
    public PlayerPermission(boolean anonymousProfile, boolean joinRequest, boolean customRoomName, boolean customSeedType, int maxPinnedAchievements, int maxPrivateRoomPlayers) {
        ap = anonymousProfile;
        jr = joinRequest;
        crn = customRoomName;
        cst = customSeedType;
        mpa = maxPinnedAchievements;
        mprp = maxPrivateRoomPlayers;
    }

    public static PlayerPermission of(String json) {
        return PelbeBexClient.GSON.fromJson(json, PlayerPermission.class);
    }

    /**
     * @return if player can use an anonymous profile.
     */
    public boolean isAnonymousProfile() {
        return ap;
    }

    /**
     * @return if custom room name can be set up.
     */
    public boolean isCustomRoomName() {
        return crn;
    }

    /**
     * @return if Join Request is enabled.
     */
    public boolean isJoinRequest() {
        return jr;
    }

    /**
     * @return if custom seed type can be selected.
     */
    public boolean isCustomSeedType() {
        return cst;
    }

    /**
     * @return maximum number of pinned achievements
     */
    public int getMaxPinnedAchievements() {
        return mpa;
    }

    /**
     * @return maximum number of players in the private room
     */
    public int getMaxPrivateRoomPlayers() {
        return mprp;
    }
}
