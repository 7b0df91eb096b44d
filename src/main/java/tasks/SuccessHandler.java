/*
 * Reacts only to tasks that neither failed nor were canceled. If a listener is still set when
 * checked under lock, it queues a TaskRunnable with this handler and the task on the executor.
 */
package tasks;

import runnables.TaskRunnable;

import java.util.concurrent.Executor;

public final class SuccessHandler implements TaskHandler {
    public final Object lock;
    public final Executor executor;
    public SuccessListener listener;

    public SuccessHandler(Executor executor, SuccessListener listener) {
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void handle(Task task) {
        // Both flags must be false. A canceled task that is also marked failed is skipped here as
        // well.
        if (!task.isFailed() && !task.isCanceled()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TaskRunnable(this, task, 15));
        }
    }
}
