// Stand-in for Minecraft 1.16.1's ThreadExecutor (class_1255): tasks sent from other threads wait in a queue
// until the owner thread runs them; on the owner thread they run at once. Task members take Runnable, as the
// game's (erased) descriptors do.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final String name;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    protected class_1255(String name) {
        this.name = name;
    }

    protected abstract Runnable method_16211(Runnable runnable);

    protected abstract boolean method_18856(Runnable task);

    protected abstract Thread method_3777();

    public boolean method_18854() {
        return Thread.currentThread() == this.method_3777();
    }

    protected boolean shouldExecuteAsync() {
        return !this.method_18854();
    }

    public void method_18858(Runnable task) {
        this.tasks.add(task);
    }

    @Override
    public void execute(Runnable runnable) {
        if (this.shouldExecuteAsync()) {
            this.method_18858(this.method_16211(runnable));
        } else {
            runnable.run();
        }
    }

    public void method_5383() {
        while (this.method_16075()) {
        }
    }

    protected boolean method_16075() {
        Runnable task = this.tasks.peek();
        if (task == null || !this.method_18856(task)) return false;
        this.method_18859(this.tasks.remove());
        return true;
    }

    protected void method_18859(Runnable task) {
        // A throwing task escapes and stops method_5383 here; the game logs it and runs on.
        task.run();
    }
}
