/*
 * Combines the outcomes of a fixed number of tasks into one TaskCompletionSource. Each callback
 * bumps its counter under the shared lock, then checks whether every task has reported. When they
 * all have, the source fails if any task failed, is otherwise cancelled if any was cancelled, and
 * otherwise completes with null.
 */
package tasks;

import java.util.concurrent.ExecutionException;

public final class AllTasksListener<T> implements CompletionListener<T> {
    public final int totalCount;
    public final Object lock;
    public final TaskCompletionSource source;

    public int successCount;
    public int failureCount;
    public int cancelCount;
    public Exception exception;
    public boolean cancelled;

    public AllTasksListener(int taskCount, TaskCompletionSource taskCountCompletionSource) {
        this.lock = new Object();
        this.totalCount = taskCount;
        this.source = taskCountCompletionSource;
    }

    /**
     * Callers hold lock, as all three callbacks do. The source completes only when the sum equals
     * totalCount exactly: with 3 tasks, 2 successes plus 1 failure complete it with an exception.
     */
    public final void checkCompletion() {
        int i = this.successCount + this.failureCount + this.cancelCount;
        if (i == this.totalCount) {
            if (this.exception != null) {
                this.source.setException(new ExecutionException(this.failureCount + " out of " + this.totalCount + " underlying tasks failed", this.exception));
            } else if (this.cancelled) {
                this.source.setCanceled();
            } else {
                this.source.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.cancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception error) {
        synchronized (this.lock) {
            this.failureCount++;
            // Only the latest failure is kept as the cause, while the message counts them all,
            // e.g. "2 out of 3 underlying tasks failed".
            this.exception = error;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(T taskResult) {
        synchronized (this.lock) {
            this.successCount++;
            checkCompletion();
        }
    }
}
