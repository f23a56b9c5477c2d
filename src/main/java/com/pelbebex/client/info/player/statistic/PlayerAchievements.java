package com.pelbebex.client.info.player.statistic;

import com.pelbebex.client.info.player.achievement.PlayerAchievement;

import java.util.List;

/**
 * The pinned (display) achievements and all the others (total). The lists are returned as stored,
 * so the profile screen reorders them in place.
 */
public class PlayerAchievements {

    private final List<PlayerAchievement> display;
    private final List<PlayerAchievement> total;

    public PlayerAchievements(List<PlayerAchievement> display, List<PlayerAchievement> total) {
        this.display = display;
        this.total = total;
    }

    /**
     * Returns the stored list itself, so a caller's changes are seen by every later reader of this
     * object.
     */
    public List<PlayerAchievement> getDisplay() {
        return display;
    }

    public List<PlayerAchievement> getTotal() {
        return total;
    }
}
