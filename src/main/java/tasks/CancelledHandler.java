/*
 * Reacts only to canceled tasks. If a listener is still set, it queues a CancelRunnable that holds
 * this handler on the executor.
 */
package tasks;

import runnables.CancelRunnable;

import java.util.concurrent.Executor;

public final class CancelledHandler implements TaskHandler {
    public CancelledListener listener;
    public final Object lock = new Object();
    public final Executor executor;

    public CancelledHandler(Executor executor, CancelledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void handle(Task task) {
        if (task.isCanceled()) {
            // The lock guards only the null check and is released before the executor is called.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CancelRunnable(this,5));
        }
    }
}
