// Stand-in for SpeedRunIGT's InGameTimerUtils: the time format ("1:02:03.456", or "02:03.456" under an hour).
package com.redlimerl.speedrunigt.timer;

public class InGameTimerUtils {
    public static String timeToStringFormat(long time) {
        long hours = time / 3600000;
        long minutes = time / 60000 % 60;
        long seconds = time / 1000 % 60;
        long millis = time % 1000;
        return hours > 0 ? String.format("%d:%02d:%02d.%03d", hours, minutes, seconds, millis) : String.format("%02d:%02d.%03d", minutes, seconds, millis);
    }
}
