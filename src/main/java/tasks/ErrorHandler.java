/*
 * Reacts only to failed tasks. Under lock it checks that a listener is still set, then queues a
 * TaskRunnable with this handler and the task on the executor, outside the lock.
 */
package tasks;

import runnables.TaskRunnable;

import java.util.concurrent.Executor;

public final class ErrorHandler implements TaskHandler {
    public TaskCompletionHandler listener;
    public final Object lock;
    public final Executor executor;

    public ErrorHandler(Executor executor, TaskCompletionHandler listener) {
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void handle(Task task) {
        if (task.isFailed()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TaskRunnable(this, task, 16));
        }
    }
}
