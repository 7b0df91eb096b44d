/*
 * Links a finished task to a TaskContinuation. handle hands the work to the executor as a
 * TaskRunnable. The listener callbacks pass an outcome straight into source: a cancel becomes
 * setCanceled, a failure becomes setException, and a success becomes setResult.
 */
package tasks;

import runnables.TaskRunnable;

import java.util.concurrent.Executor;

public final class CancelListener<TResult, TContinuationResult> implements TaskCompletionHandler<TContinuationResult>, SuccessListener, CancelledListener, TaskHandler {
    public final Executor executor;
    public final TaskContinuation continuation;
    public final TaskCompletionSource source;

    public CancelListener(Executor executor, TaskContinuation continuation, TaskCompletionSource source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public final void handle(Task task) {
        // The runnable gets this instance and the task, so the work runs on the executor and not
        // on the caller's thread.
        this.executor.execute(new TaskRunnable(this, task,17));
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
