package com.pelbebex.client.anticheat;

/**
 * When the view last changed in a way that may uncover hidden entities; the world renderer culls
 * entities for a short time afterwards. 0 means never.
 */
public class AntiCheatConfig {

    /**
     * Each kind of change keeps its own time, and either one alone starts the culling.
     */
    public static long CHANGE_RD_TIME = 0L;
    public static long CHANGE_POSE_TIME = 0L;
}
