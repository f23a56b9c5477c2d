// Stand-in for SpeedRunIGT's InGameTimer. With no game ticks here, in-game time is wall-clock time minus the
// paused spans (all of it in RTA mode). Records, logs and the timer state are small text files under
// <gameDir>/speedrunigt/.
package com.redlimerl.speedrunigt.timer;

import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;
import com.redlimerl.speedrunigt.timer.running.RunType;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.fabricmc.loader.api.FabricLoader;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class InGameTimer {
    private static final Logger LOGGER = LogManager.getLogger("SpeedRunIGT");
    private static final List<Consumer<InGameTimer>> COMPLETE_LISTENERS = new CopyOnWriteArrayList<>();
    static @NotNull InGameTimer INSTANCE = new InGameTimer("", RunType.RANDOM_SEED, false);

    private final String worldName;
    private final RunType runType;
    private final boolean started;
    private RunCategory category = RunCategories.ANY;
    private boolean rtaMode = false;
    private long startTime = System.currentTimeMillis();
    private long endTime = 0;
    private long pauseStart;
    private long pausedTime = 0;
    private boolean paused = false;

    private InGameTimer(String worldName, RunType runType, boolean started) {
        this.worldName = worldName;
        this.runType = runType;
        this.started = started;
    }

    public static InGameTimer getInstance() {
        return INSTANCE;
    }

    public static void onComplete(Consumer<InGameTimer> listener) {
        COMPLETE_LISTENERS.add(listener);
    }

    public static void start(String worldName, RunType runType) {
        INSTANCE = new InGameTimer(worldName, runType, true);
    }

    public static synchronized void complete(long endTime, boolean canSendPacket) {
        InGameTimer timer = INSTANCE;
        if (!timer.isStarted() || timer.isCompleted()) return;
        timer.setPause(false, "complete");
        timer.endTime = endTime;
        for (Consumer<InGameTimer> listener : COMPLETE_LISTENERS) listener.accept(timer);
        timer.writeRecordFile(false);
        writeTimerLogs(timer);
        save(false);
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isCompleted() {
        return this.endTime != 0;
    }

    public RunCategory getCategory() {
        return this.category;
    }

    public void setCategory(RunCategory category, boolean canSendPacket) {
        this.category = category;
    }

    public void setRTAMode(boolean rtaMode) {
        this.rtaMode = rtaMode;
    }

    public void setPause(boolean pause, String reason) {
        if (this.isCompleted() || pause == this.paused) return;
        long now = System.currentTimeMillis();
        if (pause) {
            this.pauseStart = now;
        } else {
            this.pausedTime += Math.max(0, now - Math.max(this.pauseStart, this.startTime));
        }
        this.paused = pause;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getRealTimeAttack() {
        return this.started ? (this.isCompleted() ? this.endTime : System.currentTimeMillis()) - this.startTime : 0;
    }

    public long getRetimedInGameTime() {
        if (this.rtaMode) return this.getRealTimeAttack();
        long paused = this.paused ? System.currentTimeMillis() - Math.max(this.pauseStart, this.startTime) : 0;
        return Math.max(0, this.getRealTimeAttack() - this.pausedTime - Math.max(0, paused));
    }

    private String describe() {
        return "world=" + this.worldName + "\ntype=" + this.runType + "\ncategory=" + this.category.getID() + "\nrta=" + this.getRealTimeAttack() + "\nigt=" + this.getRetimedInGameTime() + "\n";
    }

    public void writeRecordFile(boolean worldOnly) {
        write("records/" + this.startTime + ".txt", this.describe());
    }

    public static void writeTimerLogs(InGameTimer timer) {
        write("logs/" + timer.startTime + ".txt", timer.describe());
    }

    private static void save(boolean withLeave) {
        write("timer.txt", INSTANCE.describe());
    }

    private static void write(String name, String text) {
        try {
            Path path = FabricLoader.getInstance().getGameDir().resolve("speedrunigt").resolve(name);
            Files.createDirectories(path.getParent());
            Files.write(path, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LOGGER.error("Failed to write " + name, e);
        }
    }
}
