/*
 * Polls the server for as long as the loop-head check holds, comparing the clock with the tick
 * start the server reports. Short of the limit it sleeps until the tick would reach it; past the
 * limit it logs, builds a crash report with a full thread dump, writes it under the server's
 * crash-reports folder, asks the server to stop and returns.
 */
package com.pelbebex.client.vanillafix;

import com.pelbebex.client.PelbeBexClient;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_128;
import net.minecraft.class_156;
import net.minecraft.server.MinecraftServer;

/**
 * The dedicated server's watchdog for the integrated server: when one tick runs longer than the
 * limit, it writes a crash report with a thread dump and stops the server. It ends when the server
 * stops or its thread is interrupted.
 */
public class VanillaWatchdog implements Runnable {
    private final MinecraftServer server;
    private final long maxTickTime;

    public VanillaWatchdog(MinecraftServer server, long maxTickTime) {
        this.server = server;
        this.maxTickTime = maxTickTime;
    }

    @Override
    public void run() {
        while (this.server.method_3806()) {
            long tickStart = this.server.method_3830();
            long now = class_156.method_658();
            if (now - tickStart > this.maxTickTime) {
                // Elapsed time is divided by 1000 and shown with two decimals, so 2500 gives 2.50;
                // the stated maximum is fixed text.
                PelbeBexClient.LOGGER.fatal("A single server tick took {} seconds (should be max {})", String.format("%.2f", (now - tickStart) / 1000.0F), String.format("%.2f", 0.05F));
                StringBuilder dump = new StringBuilder();
                Error error = new Error("Server thread stack");
                for (ThreadInfo threadInfo : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)) {
                    // Only the server thread's stack becomes the error's trace; every thread still
                    // goes into the dump.
                    if (threadInfo.getThreadId() == this.server.method_3777().getId()) error.setStackTrace(threadInfo.getStackTrace());
                    dump.append(threadInfo).append('\n');
                }
                class_128 crashReport = new class_128("Watching Server", error);
                crashReport.method_562("Thread Dump").method_578("Threads", dump);
                File file = new File(new File(this.server.method_3831(), "crash-reports"), "crash-" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + "-server.txt");
                if (crashReport.method_572(file)) PelbeBexClient.LOGGER.error("This crash report has been saved to: {}", file.getAbsolutePath());
                this.server.method_3747(false);
                return;
            }
            try {
                // Waits until the tick would hit the limit: start 1000, now 1020, limit 60000
                // sleeps 59980; the floor of 1 keeps a zero wait from spinning.
                Thread.sleep(Math.max(1L, tickStart + this.maxTickTime - now));
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
