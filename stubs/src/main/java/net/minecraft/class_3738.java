// Stand-in for Minecraft 1.16.1's ServerTask (class_3738): a task stamped with the tick it was created on.
package net.minecraft;

public class class_3738 implements Runnable {
    private final int creationTicks;
    private final Runnable runnable;

    public class_3738(int creationTicks, Runnable runnable) {
        this.creationTicks = creationTicks;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.run();
    }
}
