/*
 * Queues a TaskRunnable for any task handed to it, with no check of the task's state. The only
 * gate is a non-null listener, read under lock before the executor is called.
 */
package tasks;

import runnables.TaskRunnable;

import java.util.concurrent.Executor;

public final class FailureHandler implements TaskHandler {
    public final Object lock = new Object();
    public final Executor executor;
    public FailureListener listener;

    public FailureHandler(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void handle(Task task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new TaskRunnable(this, task, 14));
    }
}
