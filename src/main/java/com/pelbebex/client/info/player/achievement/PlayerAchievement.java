/*
 * An immutable record of one earned achievement: an ID used to pick a worker, a timestamp in
 * seconds, string data, a level and an optional goal. Equality compares every field, including the
 * data array's contents.
 */
package com.pelbebex.client.info.player.achievement;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class PlayerAchievement {

    private final String id;
    private final int date;
    private final String[] data;
    private final int level;
    private final Integer goal;

    public PlayerAchievement(String id, int date, String[] data, int level, Integer goal) {
        this.id = id;
        this.date = date;
        this.data = data;
        this.level = level;
        this.goal = goal;
    }

    public String getID() {
        return id;
    }

    public Date getDate() {
        // The timestamp is stored in seconds. Multiplying by 1000L widens to long before scaling
        // to milliseconds, so large values do not overflow int.
        return new Date(date * 1000L);
    }

    public int getLevel() {
        return level;
    }

    public String[] getData() {
        return data;
    }

    public Integer getGoal() {
        return goal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayerAchievement that = (PlayerAchievement) o;
        // Arrays.equals compares data by content, not reference. hashCode mixes in Arrays.hashCode
        // to stay consistent with it.
        return date == that.date && level == that.level && Objects.equals(id, that.id) && Arrays.equals(data, that.data) && Objects.equals(goal, that.goal);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(id, date, level, goal);
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }
}
