/*
 * Schedules a TaskRunnable for every task it receives, with no state or listener checks. The
 * continuation and source reach the runnable through this instance.
 */
package tasks;

import runnables.TaskRunnable;

import java.util.concurrent.Executor;

public final class SuccessRunner implements TaskHandler {
    public final Executor executor;
    public final ContinuationFunction continuation;
    public final TaskCompletionSource source;

    public SuccessRunner(Executor executor, ContinuationFunction continuation, TaskCompletionSource source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public final void handle(Task task) {
        this.executor.execute(new TaskRunnable(this, task, 12));
    }
}
