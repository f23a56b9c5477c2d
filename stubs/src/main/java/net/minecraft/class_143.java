// Stand-in for Minecraft 1.16.1's UncaughtExceptionHandler (class_143): logs a thread's uncaught exception.
package net.minecraft;

import org.apache.logging.log4j.Logger;

public class class_143 implements Thread.UncaughtExceptionHandler {
    private final Logger logger;

    public class_143(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        this.logger.error("Caught previously unhandled exception :", throwable);
    }
}
