// Stand-in for Minecraft 1.16.1's ReentrantThreadExecutor (class_4093): tasks sent while a task runs are queued.
package net.minecraft;

public abstract class class_4093<R extends Runnable> extends class_1255<R> {
    private int runningTasks;

    public class_4093(String name) {
        super(name);
    }

    @Override
    protected boolean shouldExecuteAsync() {
        return this.runningTasks != 0 || super.shouldExecuteAsync();
    }

    @Override
    protected void method_18859(Runnable task) {
        this.runningTasks++;
        try {
            super.method_18859(task);
        } finally {
            this.runningTasks--;
        }
    }
}
