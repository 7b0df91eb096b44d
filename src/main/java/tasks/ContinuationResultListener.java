/*
 * Links a finished task to a ContinuationFunction. handle queues a TaskRunnable carrying this
 * instance and the task. The three listener callbacks then settle source from whatever outcome
 * they receive: cancelled, failed with that exception, or succeeded with that result.
 */
package tasks;

import runnables.TaskRunnable;

import java.util.concurrent.Executor;

public final class ContinuationResultListener<TResult, TContinuationResult> implements TaskCompletionHandler<TContinuationResult>, SuccessListener, CancelledListener, TaskHandler {
    public final Executor executor;
    public final ContinuationFunction continuation;
    public final TaskCompletionSource source;

    public ContinuationResultListener(Executor executor, ContinuationFunction continuation, TaskCompletionSource source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public final void handle(Task task) {
        // Scheduling always happens, whatever the task's state; any filtering is left to the
        // runnable and the callbacks.
        this.executor.execute(new TaskRunnable(this, task,13));
    }

    @Override
    public final void onCanceled() {
        this.source.setCanceled();
    }

    @Override
    public final void onFailure(Exception error) {
        this.source.setException(error);
    }

    @Override
    public final void onSuccess(TContinuationResult taskResult) {
        this.source.setResult(taskResult);
    }
}
